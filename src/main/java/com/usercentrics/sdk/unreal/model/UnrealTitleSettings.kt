/*
 * Holds serializable title styling and converts it into the SDK's TitleSettings, passing each
 * field through its own conversion helper.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.TitleSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Fields missing from the serialized input take the defaults below, so all three may be absent.
 */
@Serializable
data class UnrealTitleSettings(
    @Contextual
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val textSize: Float? = null,
    val textColor: String? = null,
) {
    fun toTitleSettings(): TitleSettings {
        return TitleSettings(
            alignment = alignment.toSectionAlignment(),
            textSize = optionalValueOrNull(textSize),
            textColor = parseColor(textColor),
        )
    }
}
