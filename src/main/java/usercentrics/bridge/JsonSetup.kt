/*
 * Configures kotlinx.serialization Json instances for the Unity and Unreal bridges, each with a
 * core parser and a UI parser. A JsonSetup is a function over JsonBuilder, so it can serve as the
 * builder block of Json { }. The integer fixed at construction picks one of four private setups;
 * each adjusts decoding flags and installs a SerializersModule that maps model classes to
 * dedicated serializer instances. Both core setups cover the same eight classes, and both UI
 * setups cover six layout and style classes.
 */
package usercentrics.bridge

import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.ui.PredefinedUIInteraction
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$1`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$2`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$3`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$4`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$5`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$6`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$7`
import com.usercentrics.sdk.unity.`UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$8`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$1`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$2`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$3`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$4`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$5`
import com.usercentrics.sdk.unity.`UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$6`
import com.usercentrics.sdk.unity.model.UnityButtonLayoutType
import com.usercentrics.sdk.unity.model.UnityButtonType
import com.usercentrics.sdk.unity.model.UnityHeaderImageType
import com.usercentrics.sdk.unity.model.UnityLegalLinksSettings
import com.usercentrics.sdk.unity.model.UnitySectionAlignment
import com.usercentrics.sdk.unity.model.UnityUsercentricsLayout
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$7`
import com.usercentrics.sdk.unreal.`UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$8`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5`
import com.usercentrics.sdk.unreal.`UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6`
import com.usercentrics.sdk.unreal.model.UnrealButtonLayoutType
import com.usercentrics.sdk.unreal.model.UnrealButtonType
import com.usercentrics.sdk.unreal.model.UnrealHeaderImageType
import com.usercentrics.sdk.unreal.model.UnrealLegalLinksSettings
import com.usercentrics.sdk.unreal.model.UnrealSectionAlignment
import com.usercentrics.sdk.unreal.model.UnrealUsercentricsLayout
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureType
import com.usercentrics.sdk.v2.settings.data.PublishedAppPlatform
import com.usercentrics.tcf.core.model.RestrictionType
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

/**
 * The mode is read on every invoke, so one instance always applies the same configuration.
 */
class JsonSetup(private val mode: Int) : (JsonBuilder) -> Unit {

    /**
     * Each setup assigns only some flags and the module, so any flag it leaves alone keeps the
     * value from the Json the builder was started from.
     */
    override fun invoke(builder: JsonBuilder) {
        // Mode 0 selects the Unity core setup, 1 the Unity UI setup and 2 the Unreal core setup;
        // every other value, such as 3, 7 or -1, falls through to the Unreal UI setup, so no mode
        // is rejected.
        when (mode) {
            0 -> unity(builder)
            1 -> unityUI(builder)
            2 -> unreal(builder)
            else -> unrealUI(builder)
        }
    }

    /**
     * Core Unity setup: ignoreUnknownKeys stays at the library default, so decoding input that has
     * an unrecognised field throws.
     */
    private fun unity(builder: JsonBuilder) {
        with(builder) {
            // With explicitNulls off, null properties are left out of the encoded JSON, and a
            // nullable property missing from the input decodes as null instead of failing.
            explicitNulls = false
            // Each contextual entry binds one class to a serializer instance, used wherever that
            // class is marked @Contextual or looked up contextually; a class may be registered
            // only once per module, so a second entry for any of these classes makes building the
            // module throw.
            serializersModule = SerializersModule {
                contextual(UsercentricsConsentType::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$1`())
                contextual(PredefinedUIInteraction::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$2`())
                contextual(UsercentricsLoggerLevel::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$3`())
                contextual(RestrictionType::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$4`())
                contextual(ConsentDisclosureType::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$5`())
                contextual(NetworkMode::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$6`())
                contextual(UsercentricsVariant::class, `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$7`())
                contextual(
                    PublishedAppPlatform::class,
                    `UnityJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$8`()
                )
            }
        }
    }

    /**
     * Unity UI setup: lenient decoding for style and layout settings, while explicitNulls keeps
     * its default, so nulls are still written as JSON null.
     */
    private fun unityUI(builder: JsonBuilder) {
        with(builder) {
            // Keys the model classes do not declare are skipped instead of raising a
            // SerializationException; an input with one extra field decodes to the same object as
            // one without it.
            ignoreUnknownKeys = true
            // A JSON null for a non-nullable property that has a default is replaced by that
            // default; a property without a default still fails to decode.
            coerceInputValues = true
            // None of the core classes are registered here, so a Json built with mode 1 has no
            // contextual serializer for, for example, NetworkMode.
            serializersModule = SerializersModule {
                contextual(UnityUsercentricsLayout::class, `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$1`())
                contextual(UnitySectionAlignment::class, `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$2`())
                contextual(UnityHeaderImageType::class, `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$3`())
                contextual(UnityButtonLayoutType::class, `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$4`())
                contextual(UnityButtonType::class, `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$5`())
                contextual(
                    UnityLegalLinksSettings::class,
                    `UnityUIJsonParser$json$1$invoke$lambda$0$$inlined$unitySerializerEnum$6`()
                )
            }
        }
    }

    /**
     * Core Unreal setup: the same eight classes as the Unity core setup but with Unreal
     * serializers and no flags changed, so nulls are encoded, a missing nullable field without a
     * default fails, and unknown keys throw.
     */
    private fun unreal(builder: JsonBuilder) {
        with(builder) {
            // Assigning serializersModule replaces the builder's whole module, so any module the
            // builder started with is discarded rather than merged.
            serializersModule = SerializersModule {
                contextual(UsercentricsConsentType::class, `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1`())
                contextual(
                    PredefinedUIInteraction::class,
                    `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2`()
                )
                contextual(UsercentricsLoggerLevel::class, `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3`())
                contextual(RestrictionType::class, `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4`())
                contextual(
                    ConsentDisclosureType::class,
                    `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5`()
                )
                contextual(NetworkMode::class, `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6`())
                contextual(
                    UsercentricsVariant::class,
                    `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$7`()
                )
                contextual(
                    PublishedAppPlatform::class,
                    `UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$8`()
                )
            }
        }
    }

    /**
     * Unreal UI setup, reached for mode 3 and any other unmatched value: the same lenient flags as
     * the Unity UI setup, with the six Unreal UI model serializers.
     */
    private fun unrealUI(builder: JsonBuilder) {
        with(builder) {
            ignoreUnknownKeys = true
            coerceInputValues = true
            // Entry order does not matter, because each class maps to exactly one serializer;
            // decoding a contextual property whose class is absent from this module fails at
            // serializer lookup.
            serializersModule = SerializersModule {
                contextual(
                    UnrealUsercentricsLayout::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1`()
                )
                contextual(
                    UnrealSectionAlignment::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2`()
                )
                contextual(
                    UnrealHeaderImageType::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3`()
                )
                contextual(
                    UnrealButtonLayoutType::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4`()
                )
                contextual(
                    UnrealButtonType::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5`()
                )
                contextual(
                    UnrealLegalLinksSettings::class,
                    `UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6`()
                )
            }
        }
    }
}
