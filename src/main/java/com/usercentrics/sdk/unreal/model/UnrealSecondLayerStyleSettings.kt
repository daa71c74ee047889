/*
 * Holds a deserialized second-layer option and maps it onto SecondLayerStyleSettings; a missing
 * showCloseButton stays null and is passed on as null.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.SecondLayerStyleSettings
import kotlinx.serialization.Serializable

@Serializable
data class UnrealSecondLayerStyleSettings(
    val showCloseButton: Boolean? = null
) {
    fun toSecondLayerSettings(): SecondLayerStyleSettings {
        return SecondLayerStyleSettings(
            showCloseButton = showCloseButton,
        )
    }
}
