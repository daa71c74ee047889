/*
 * Holds deserialized message styling and maps it onto the SDK's MessageSettings; every field has a
 * default, so input missing any key still decodes.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.MessageSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealMessageSettings(
    val textSize: Float? = null,
    @Contextual val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val textColor: String? = null,
    val linkTextColor: String? = null,
    val underlineLink: Boolean? = null
) {
    fun toMessageSettings(): MessageSettings {
        // Color strings go through parseColor; a missing alignment arrives as UNDEFINED rather
        // than null before conversion, and underlineLink is copied unchanged.
        return MessageSettings(
            textSize = optionalValueOrNull(textSize),
            alignment = alignment.toSectionAlignment(),
            textColor = parseColor(textColor),
            linkTextColor = parseColor(linkTextColor),
            underlineLink = underlineLink
        )
    }
}
