/*
 * Holds serializable banner style settings and turns them into the SDK's BannerSettings. It also
 * has helpers that turn unset numbers and colors into null, so that defaults apply.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.ui.extensions.unsafeParseColor
import kotlinx.serialization.Serializable

@Serializable
data class SyteRioSettings (
    val generalStyleSettings: UnrealGeneralStyleSettings? = null,
    val firstLayerStyleSettings: UnrealFirstLayerStyleSettings? = null,
    val secondLayerStyleSettings: UnrealSecondLayerStyleSettings? = null,
    val variantName: String? = null
) {
    /**
     * Each null style section stays null in the result, and each non-null section is converted by
     * its own method.
     */
    fun toBannerSettings(): BannerSettings {
        return BannerSettings(
            generalStyleSettings = generalStyleSettings?.toGeneralStyleSettings(),
            firstLayerStyleSettings = firstLayerStyleSettings?.toFirstLayerSettings(),
            secondLayerStyleSettings = secondLayerStyleSettings?.toSecondLayerSettings(),
            variantName = variantName
        )
    }
}

// Non-positive numbers are treated as "not set"; only Float and Int are supported.
internal fun <T> optionalValueOrNull(value: T?): T? {
    // For example, 0.0f and -2 both give null while 3 stays 3, and a Double is logged and dropped.
    return when (value) {
        null -> null
        is Float -> if (value <= 0.0f) null else value
        is Int -> if (value > 0) value else null
        else -> {
            println("[USERCENTRICS] error when parsing optional value $value - reason: unknown type")
            null
        }
    }
}

/**
 * A null or blank value gives null, but malformed text throws with the original cause attached
 * instead of being skipped.
 */
internal fun parseColor(hex: String?): Int? {
    if (hex.isNullOrBlank()) {
        return null
    }
    return try {
        hex.unsafeParseColor()
    } catch (e: Exception) {
        throw IllegalArgumentException("[USERCENTRICS] error when parsing color with HEX<$hex>", e)
    }
}
