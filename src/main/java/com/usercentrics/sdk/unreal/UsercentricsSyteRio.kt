/*
 * Opens banner layers from JSON settings and relays the user's response to UsercentricsUnreal.
 * showFirstLayer and showSecondLayer decode SyteRioSettings, or use defaults for null, and then
 * post a SyteRioLauncher holding this object to the main thread. showStatusBarIfNeeded and
 * restoreStateOfStatusBar share statusBarShown, so the bar is re-hidden only after it was shown
 * here, and only when the context is an Activity with a window.
 */
package com.usercentrics.sdk.unreal

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.unreal.data.UnrealPredefinedUIResponse
import com.usercentrics.sdk.unreal.data.UnrealServiceConsent
import com.usercentrics.sdk.unreal.model.SyteRioSettings
import kotlinx.serialization.decodeFromString
import syterio.SyteRioLauncher

class UsercentricsSyteRio(internal val context: Context) {
    private val jsonParser = UnrealUIJsonParser()
    /**
     * Set only when showStatusBarIfNeeded reveals the bar, and cleared only after the bar is
     * hidden again.
     */
    private var statusBarShown = false

    private fun runOnMainLooper(function: () -> Unit) {
        // A new Handler on the main looper queues the work, so it runs later even when the caller
        // is already on the main thread.
        Handler(context.mainLooper).post { function() }
    }

    // Hides the status bar again if it was shown while the banner was open
    private fun restoreStateOfStatusBar() {
        if (statusBarShown) {
            val window = (context as? Activity)?.window
            if (window != null) {
                WindowCompat.getInsetsController(window, window.decorView)
                    .hide(WindowInsetsCompat.Type.statusBars())
                statusBarShown = false
                return
            }
        }
    }

    internal fun sendHandleBannerResponseUnrealMessage(response: UsercentricsConsentUserResponse?) {
        // The restore is only queued, while the response is forwarded at once, so Unreal can
        // receive it before the status bar is hidden.
        runOnMainLooper { restoreStateOfStatusBar() }
        UsercentricsUnreal.handleBannerResponse(response.toUnrealPredefinedUIResponse())
    }

    // Shows the status bar while the banner is open, unless it is displayed fullscreen
    internal fun showStatusBarIfNeeded(statusBarColor: String?, isFullscreen: Boolean?) {
        // A null isFullscreen counts as not fullscreen, and the color is only tested for null, not
        // applied here.
        if (statusBarColor != null && isFullscreen != true) {
            val window = (context as? Activity)?.window
            if (window != null) {
                WindowCompat.getInsetsController(window, window.decorView)
                    .show(WindowInsetsCompat.Type.statusBars())
                statusBarShown = true
            }
        }
    }

    fun showFirstLayer(serializedBannerSettings: String? = null) {
        val bannerSettings = if (serializedBannerSettings != null) {
            // Malformed JSON throws from decodeFromString here, before anything is posted.
            jsonParser.json.decodeFromString<SyteRioSettings>(serializedBannerSettings)
        } else {
            SyteRioSettings()
        }
        runOnMainLooper(SyteRioLauncher(bannerSettings, this, 0))
    }

    fun showSecondLayer(serializedBannerSettings: String? = null) {
        val bannerSettings = if (serializedBannerSettings != null) {
            jsonParser.json.decodeFromString<SyteRioSettings>(serializedBannerSettings)
        } else {
            SyteRioSettings()
        }
        runOnMainLooper(SyteRioLauncher(bannerSettings, this, 1))
    }

}

fun UsercentricsConsentUserResponse?.toUnrealPredefinedUIResponse(): UnrealPredefinedUIResponse? {
    if (this == null) {
        return null
    }
    return UnrealPredefinedUIResponse(
        userInteraction.ordinal,
        consents.map { consent -> UnrealServiceConsent(consent) },
        controllerId
    )
}
