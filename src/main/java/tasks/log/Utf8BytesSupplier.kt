/*
 * Returns the source string formatted according to scope, or returns its UTF-8 bytes.
 */
package tasks.log

internal class Utf8BytesSupplier(
    private val source: String,
    private val scope: Int
) : () -> Any {
    override fun invoke(): Any {
        // Scopes 0, 1 and 4 add the "target - " prefix, and 2 and 3 return the string unchanged.
        // Any other scope returns a ByteArray, so callers must check the result type.
        return when (scope) {
            0 -> "target - $source"
            1 -> "target - $source"
            2 -> "$source"
            3 -> "$source"
            4 -> "target - $source"
            else -> source.toByteArray(Charsets.UTF_8)
        }
    }
}
