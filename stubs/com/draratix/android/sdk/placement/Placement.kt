/*
 * Stand-in for the DraraTix ad network SDK's fullscreen placement and its listeners, written for
 * this project from the calls of com.draratix.android.DraraTixMaxAdapter. loadAd posts whether an
 * ad is available (unless DraraTixStandIn refuses the placement). showAd posts, for a loaded ad:
 * shown, completed (the ad played to its end), closed; it uses the ad up. With no ad loaded it
 * posts a show failure. Nothing is drawn: there is no ad server here.
 */
package com.draratix.android.sdk.placement

import com.draratix.android.sdk.core.DraraTixStandIn

interface DraraTixLoadAdListener {
    fun onAdLoaded(isAdAvailable: Boolean)
}

/** Events of a shown ad, fullscreen or banner. */
interface DraraTixShowAdListener {
    fun onAdShown()
    fun onAdClicked()
    fun onAdCompleted()
    fun onAdClosed()
    fun onAdShowFailed(message: String)
}

class Placement internal constructor(val placementId: String) {

    @Volatile private var loaded = false

    fun loadAd(listener: DraraTixLoadAdListener) {
        DraraTixStandIn.post {
            loaded = DraraTixStandIn.fills(placementId)
            listener.onAdLoaded(loaded)
        }
    }

    fun isAdAvailable(): Boolean = loaded

    fun showAd(listener: DraraTixShowAdListener) {
        DraraTixStandIn.post {
            if (!loaded) {
                listener.onAdShowFailed("No ad loaded for placement $placementId")
            } else {
                loaded = false
                listener.onAdShown()
                listener.onAdCompleted()
                listener.onAdClosed()
            }
        }
    }
}
