package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ButtonSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealButtonSettings(
    @Contextual val type: UnrealButtonType = UnrealButtonType.UNDEFINED,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null
) {
    /** A button of UNDEFINED type is left out of its layout. */
    fun toButtonSettings(): ButtonSettings? = type.toButtonType()?.let {
        ButtonSettings(
            type = it,
            textColor = parseColor(textColor),
            backgroundColor = parseColor(backgroundColor),
            cornerRadius = optionalValueOrNull(cornerRadius)?.toInt()
        )
    }
}

/** One row of a grid button layout. */
@Serializable
data class UnrealButtonSettingsRow(val buttons: List<UnrealButtonSettings> = emptyList())
