/*
 * Holds header image settings in a serializable form and converts them into the SDK's
 * HeaderImageSettings, giving null when the type is UNDEFINED or a non-hidden type has no usable
 * URL.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.UsercentricsImage
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input that leaves a field out decodes to UNDEFINED or null instead
 * of failing.
 */
@Serializable
data class UnrealHeaderImageSettings(
    @get:JvmName(name = "getImageType")
    @Contextual
    val imageType: UnrealHeaderImageType = UnrealHeaderImageType.UNDEFINED,
    @get:JvmName(name = "getImageUrl")
    val imageUrl: String? = null,
    @get:JvmName(name = "getAlignment")
    @Contextual
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    @get:JvmName(name = "getHeight")
    val height: Float? = null
) {

    fun toHeaderImageSettings(): HeaderImageSettings? {
        // HIDDEN needs no URL. For the other types, a null or blank URL returns null
        // before the type is checked.
        if (imageType == UnrealHeaderImageType.HIDDEN) return HeaderImageSettings.Hidden
        if (imageUrl.isNullOrBlank()) return null

        // Used as an expression with no else branch, so adding a value to UnrealHeaderImageType
        // forces a new branch here.
        return when (imageType) {
            // An unset type yields null even when a valid URL is present.
            UnrealHeaderImageType.UNDEFINED -> {
                null
            }
            UnrealHeaderImageType.EXTENDED -> {
                HeaderImageSettings.ExtendedLogoSettings(
                    image = UsercentricsImage.ImageUrl(
                        url = imageUrl
                    )
                )
            }
            UnrealHeaderImageType.CUSTOM -> {
                // Only the CUSTOM branch passes alignment and height on, and EXTENDED ignores
                // both.
                HeaderImageSettings.LogoSettings(
                    image = UsercentricsImage.ImageUrl(
                        url = imageUrl
                    ),
                    alignment = alignment.toSectionAlignment(),
                    height = optionalValueOrNull(height)
                )
            }
            UnrealHeaderImageType.HIDDEN -> {
                HeaderImageSettings.Hidden
            }
        }
    }
}
