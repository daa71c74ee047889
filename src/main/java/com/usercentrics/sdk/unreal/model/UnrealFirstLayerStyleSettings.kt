/*
 * Decodes first-layer banner style settings from serialized input and converts them into the SDK's
 * FirstLayerStyleSettings.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.ui.extensions.withAlpha
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealFirstLayerStyleSettings(
    @Contextual val layout: UnrealUsercentricsLayout? = null,
    val headerImage: UnrealHeaderImageSettings? = null,
    val title: UnrealTitleSettings? = null,
    val message: UnrealMessageSettings? = null,
    val buttonLayout: UnrealButtonLayout? = null,
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null,
    val overlayColor: String? = null,
    val overlayAlpha: Float = 1.0f
) {
    /**
     * Null fields stay null through the safe calls; toInt truncates cornerRadius toward zero (12.7
     * becomes 12), and overlayAlpha is merged into overlayColor before parsing.
     */
    fun toFirstLayerSettings() = FirstLayerStyleSettings(
        layout = layout?.toUsercentricsLayout(),
        headerImage = headerImage?.toHeaderImageSettings(),
        title = title?.toTitleSettings(),
        message = message?.toMessageSettings(),
        buttonLayout = buttonLayout?.toButtonLayout(),
        backgroundColor = parseColor(backgroundColor),
        cornerRadius = optionalValueOrNull(cornerRadius)?.toInt(),
        overlayColor = parseColor(overlayColor?.withAlpha(overlayAlpha))
    )
}
