package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.v2.settings.data.PublishedAppPlatform
import com.usercentrics.tcf.core.model.RestrictionType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import support.ConcatHelper
import util.DebugMessageBuilder

/**
 * The JSON that UsercentricsUnreal reads from and writes to the Unreal side. Keys stay strict, and
 * the SDK's enums that are looked up contextually travel as their ordinal.
 */
class UnrealJsonParser {
    val json = Json {
        serializersModule = SerializersModule {
            contextual(UsercentricsConsentType::class, unrealSerializerEnum())
            contextual(RestrictionType::class, unrealSerializerEnum())
            contextual(UsercentricsVariant::class, unrealSerializerEnum())
            contextual(PublishedAppPlatform::class, unrealSerializerEnum())
        }
    }
}

/** Index 0 is the first constant; an out-of-range index throws. */
private inline fun <reified T : Enum<T>> unrealSerializerEnum(): KSerializer<T> = object : KSerializer<T> {
    override val descriptor = PrimitiveSerialDescriptor(
        DebugMessageBuilder.simpleNameAndPackage(T::class.java),
        PrimitiveKind.INT
    )

    override fun deserialize(decoder: Decoder): T = enumValues<T>()[decoder.decodeInt()]

    override fun serialize(encoder: Encoder, value: T) {
        ConcatHelper.encodeEnum(encoder, value)
    }
}
