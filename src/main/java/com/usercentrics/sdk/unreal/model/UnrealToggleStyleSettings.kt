/*
 * Holds toggle colours as optional strings from serialized data and converts them into
 * ToggleStyleSettings through parseColor.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ToggleStyleSettings
import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so keys absent from the input decode without error.
 */
@Serializable
data class UnrealToggleStyleSettings(
    val activeBackgroundColor: String? = null,
    val inactiveBackgroundColor: String? = null,
    val disabledBackgroundColor: String? = null,
    val activeThumbColor: String? = null,
    val inactiveThumbColor: String? = null,
    val disabledThumbColor: String? = null
) {
    /**
     * Passes each string to parseColor, which decides what a null or unparseable value becomes.
     */
    fun toToggleStyleSettings(): ToggleStyleSettings {
        return ToggleStyleSettings(
            activeBackgroundColor = parseColor(activeBackgroundColor),
            inactiveBackgroundColor = parseColor(inactiveBackgroundColor),
            disabledBackgroundColor = parseColor(disabledBackgroundColor),
            activeThumbColor = parseColor(activeThumbColor),
            inactiveThumbColor = parseColor(inactiveThumbColor),
            disabledThumbColor = parseColor(disabledThumbColor)
        )
    }
}
