/*
 * Shows a consent banner when invoked as a no-argument function: it first applies the status bar
 * colour and fullscreen flag from the general style settings (both null when those settings are
 * absent), then builds a UsercentricsBanner from the converted settings and opens one layer,
 * sending the banner response back through the bridge banner.
 */
package usercentrics.bridge

import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.unity.UsercentricsUnityBanner
import com.usercentrics.sdk.unity.model.UnityBannerSettings

class BannerShowAction(
    private val settings: UnityBannerSettings,
    private val banner: UsercentricsUnityBanner,
    private val layout: Int
) : () -> Unit {

    override fun invoke() {
        val statusBarColor = settings.generalStyleSettings?.statusBarColor
        val windowFullscreen = settings.generalStyleSettings?.windowFullscreen
        banner.showStatusBarIfNeeded(
            statusBarColor,
            windowFullscreen
        )
        // Only layout 0 opens the first layer; any other value, such as 1 or -1, opens the second
        // layer.
        when (layout) {
            0 -> showFirstLayer()
            else -> showSecondLayer()
        }
    }

    private fun showFirstLayer() {
        UsercentricsBanner(
            banner.a,
            settings.toBannerSettings()
        ).showFirstLayer(banner::sendHandleBannerResponseUnityMessage)
    }

    private fun showSecondLayer() {
        UsercentricsBanner(
            banner.a,
            settings.toBannerSettings()
        ).showSecondLayer(banner::sendHandleBannerResponseUnityMessage)
    }
}
