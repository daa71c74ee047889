/*
 * Serializes any enum value through ConcatHelper.encodeEnum under an INT-kind primitive
 * descriptor, whose name comes from Enum's simple name, "Enum".
 */
package com.usercentrics.sdk.unreal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import support.ConcatHelper

class UnrealEnumSerializer : KSerializer<Enum<*>> {
    override val descriptor = PrimitiveSerialDescriptor(Enum::class.simpleName.toString(), PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Enum<*> {
        return emptyArray<Enum<*>>()[decoder.decodeInt()]
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        ConcatHelper.encodeEnum(encoder, value)
    }
}
