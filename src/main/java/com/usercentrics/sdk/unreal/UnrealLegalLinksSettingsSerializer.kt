/*
 * Serializes UnrealLegalLinksSettings as an integer. Encoding is handed to
 * ConcatHelper.encodeEnum, and decoding turns an int back into a constant by its declaration
 * index.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.unreal.model.UnrealLegalLinksSettings
import util.DebugMessageBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import support.ConcatHelper

internal class UnrealLegalLinksSettingsSerializer : KSerializer<UnrealLegalLinksSettings> {
    override val descriptor = PrimitiveSerialDescriptor(
        DebugMessageBuilder.simpleNameAndPackage(UnrealLegalLinksSettings::class.java),
        PrimitiveKind.INT
    )

    override fun deserialize(decoder: Decoder): UnrealLegalLinksSettings {
        // Index 0 maps to the first declared constant, so the constant order must stay stable for
        // stored or sent ints to keep their meaning. Any int outside the array bounds throws
        // ArrayIndexOutOfBoundsException.
        return UnrealLegalLinksSettings.values()[decoder.decodeInt()]
    }

    override fun serialize(encoder: Encoder, value: UnrealLegalLinksSettings) {
        ConcatHelper.encodeEnum(encoder, value)
    }
}
