/*
 * Shows a consent banner built from SyteRioSettings. It first adjusts the status bar, then opens
 * the first or second layer that layerId selects. The user's response is sent back through the
 * banner's sendHandleBannerResponseUnrealMessage.
 */
package syterio

import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.unreal.UsercentricsSyteRio
import com.usercentrics.sdk.unreal.model.SyteRioSettings

class SyteRioLauncher(
    @JvmField val settings: SyteRioSettings,
    @JvmField val banner: UsercentricsSyteRio,
    @JvmField val layerId: Int
): Function0<Unit> {
    override fun invoke() {
        // If the style settings are absent, null is passed for both the color and the fullscreen
        // values.
        val generalStyleSettings = settings.generalStyleSettings
        banner.showStatusBarIfNeeded(
            generalStyleSettings?.statusBarColor,
            generalStyleSettings?.windowFullscreen
        )

        // Only 0 selects the first layer; any other value, such as 1, opens the second layer.
        when (layerId) {
            0 -> {
                UsercentricsBanner(
                    banner.context,
                    settings.toBannerSettings()
                ).showFirstLayer(
                    banner::sendHandleBannerResponseUnrealMessage
                )
            }
            else -> {
                UsercentricsBanner(
                    banner.context,
                    settings.toBannerSettings()
                ).showSecondLayer(
                    banner::sendHandleBannerResponseUnrealMessage
                )
            }
        }
    }
}
