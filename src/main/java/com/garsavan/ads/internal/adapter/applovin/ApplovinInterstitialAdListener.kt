/*
 * Bridges AppLovin MAX interstitial callbacks into the state of an ApplovinInterstitialAd. Load
 * callbacks update the ad synchronously: they store the MAX ad or error and write its load-state
 * flow. Display, click, hide and revenue callbacks convert the MaxAd with the ad's request id,
 * load id and bid floor, then emit a ShowEvent on the ad's showFlow from a coroutine launched in
 * the ad's scope. A companion object holds reflective GhostView handles, each paired with a flag
 * that records whether a lookup was attempted.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.util.GarsavanLogger
import java.lang.reflect.Method
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * adRef is cast to ApplovinInterstitialAd in every MAX callback, so it must hold that ad; the cast
 * throws otherwise. (The merged class's overlay-view host branch, whose interface nobody has, was
 * removed; the GhostView lookup below is left from that merge.)
 */
internal class ApplovinInterstitialAdListener(
    private val adRef: Any
) : MaxAdListener, MaxAdRevenueListener {
    override fun onAdClicked(maxAd: MaxAd) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(LOG_TAG, "onAdClicked: ${ad.adUnitId} (${ad.bidFloorInfo})")
        // showFlow.emit suspends and this callback cannot, so the event is emitted from a launched
        // coroutine; the callback returns without waiting for delivery.
        ad.scope.launch {
            val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
            ad.showFlow.emit(ShowEvent.Clicked(result))
        }
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(LOG_TAG, "onAdDisplayFailed: ${ad.adUnitId} (${ad.bidFloorInfo}), error: ${error.message}")
        // The error is stored before the Failed event is launched, so it is already readable on
        // the ad when collectors handle that event.
        ad.maxAdShowErrorInfo = error
        ad.scope.launch {
            val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
            val err = error.toGarsavanAdError(ad.adUnitId)
            ad.showFlow.emit(ShowEvent.Failed(result, err))
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(LOG_TAG, "onAdDisplayed: ${ad.adUnitId} (${ad.bidFloorInfo})")
        // This replaces the MaxAd stored by onAdLoaded with the one reported at display time.
        ad.maxAdInfo = maxAd
        ad.scope.launch {
            val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
            ad.showFlow.emit(ShowEvent.Success(result))
        }
    }

    override fun onAdHidden(maxAd: MaxAd) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(LOG_TAG, "onAdHidden: ${ad.adUnitId} (${ad.bidFloorInfo})")
        ad.scope.launch {
            val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
            ad.showFlow.emit(ShowEvent.Hidden(result))
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(
            LOG_TAG,
            "onAdLoadFailed: $adUnitId (${ad.bidFloorInfo}), error: ${error.message}"
        )
        ad.maxAdLoadErrorInfo = error
        // A null load state means no load result has been recorded yet. For example, if the first
        // load fails, the state goes from null to false and there is no invalidation. If a load
        // fails after any earlier result, whether true or false, the counter is incremented.
        val wasLoaded = ad._loadState.value != null
        ad._loadState.value = false
        if (wasLoaded) {
            GarsavanLogger.warn(
                LOG_TAG,
                "Expired ad auto-reload failed for $adUnitId, signaling invalidation"
            )
            // The counter changes on every such failure, so observers are notified even when the
            // load state was already false and the write of false emits nothing new.
            ad._invalidationCount.update { it + 1 }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(LOG_TAG, "onAdLoaded: ${ad.adUnitId} (${ad.bidFloorInfo})")
        ad.maxAdInfo = maxAd
        // maxAdInfo is assigned first, so collectors that react to true find the loaded ad already
        // stored.
        ad._loadState.value = true
    }

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        val ad = adRef as ApplovinInterstitialAd
        GarsavanLogger.info(
            LOG_TAG,
            "onAdRevenuePaid: ${ad.adUnitId} (${ad.bidFloorInfo}), revenue=${maxAd.revenue}"
        )
        ad.scope.launch {
            val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
            ad.showFlow.emit(ShowEvent.Revenue(result))
        }
    }

    companion object {
        private const val LOG_TAG = "ApplovinInterstitialAd"

        /**
         * A null class is ambiguous, so each handle has a paired flag that separates "not yet
         * looked up" from "looked up and unavailable".
         */
        @JvmField
        var ghostViewClass: Class<*>? = null
        @JvmField
        var ghostViewClassLoaded: Boolean = false

        @JvmField
        var ghostViewAddMethod: Method? = null
        @JvmField
        var ghostViewAddMethodLoaded: Boolean = false

        @JvmField
        var ghostViewRemoveMethod: Method? = null
        @JvmField
        var ghostViewRemoveMethodLoaded: Boolean = false

        // Resolves the hidden platform GhostView class once, by reflection.
        @JvmStatic
        fun loadGhostViewClass() {
            // The flag is set whether or not the class is found, so a missing class is looked up
            // only once.
            if (!ghostViewClassLoaded) {
                try {
                    ghostViewClass = Class.forName("android.view.GhostView")
                } catch (e: ClassNotFoundException) {
                    Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e)
                }
                ghostViewClassLoaded = true
            }
        }
    }
}
