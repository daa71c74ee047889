/*
 * Carries the general banner style that the Unreal game sends and turns it into the SDK's
 * GeneralStyleSettings, converting the nested toggle settings and the links enum into their SDK
 * forms.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.GeneralStyleSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** statusBarColor and windowFullscreen also decide whether the status bar shows over the banner. */
@Serializable
data class UnrealGeneralStyleSettings(
    val statusBarColor: String? = null,
    val windowFullscreen: Boolean? = null,
    val toggleStyleSettings: UnrealToggleStyleSettings? = null,
    @Contextual val links: UnrealLegalLinksSettings = UnrealLegalLinksSettings.UNDEFINED
) {
    /**
     * Toggle settings left null stay null, and links left UNDEFINED become null.
     */
    fun toGeneralStyleSettings() = GeneralStyleSettings(
        toggleStyleSettings = toggleStyleSettings?.toToggleStyleSettings(),
        links = links.toLegalLinksSettings(),
        windowFullscreen = windowFullscreen
    )
}
