/*
 * Maps UnrealButtonLayoutType to a single integer for kotlinx.serialization. Decoding reads an int
 * and picks the constant at that index of values(), while encoding is handed to
 * ConcatHelper.encodeEnum.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.unreal.model.UnrealButtonLayoutType
import util.DebugMessageBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import support.ConcatHelper

internal class UnrealButtonLayoutTypeSerializer : KSerializer<UnrealButtonLayoutType> {
    override val descriptor = PrimitiveSerialDescriptor(
        DebugMessageBuilder.simpleNameAndPackage(UnrealButtonLayoutType::class.java),
        PrimitiveKind.INT
    )

    override fun deserialize(decoder: Decoder): UnrealButtonLayoutType {
        // The index follows declaration order, so reordering or inserting constants changes what
        // an int decodes to. A negative or too-large int throws ArrayIndexOutOfBoundsException.
        return UnrealButtonLayoutType.values()[decoder.decodeInt()]
    }

    override fun serialize(encoder: Encoder, value: UnrealButtonLayoutType) {
        ConcatHelper.encodeEnum(encoder, value)
    }
}
