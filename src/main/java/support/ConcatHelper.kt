package support

import kotlinx.serialization.encoding.Encoder

object ConcatHelper {
    /** Writes an enum constant as its ordinal. */
    @JvmStatic
    fun encodeEnum(encoder: Encoder, value: Enum<*>) {
        encoder.encodeInt(value.ordinal)
    }
}
