/*
 * Wraps one LevelPlay interstitial ad unit as a FullscreenAd, covering loading, readiness, showing
 * and the ad details the rest of the ad stack reads. loadAd resets per-load state, asks the SDK ad
 * to load and suspends until the ad listener writes a result into a three-state flow. showAd
 * registers an impression listener just before showing. The SDK callbacks then store the latest ad
 * info or errors and launch emitter objects on an unconfined scope. The SDK ad object is built
 * lazily with the current override floor and dropped when updateBidFloor changes that floor;
 * destroy unregisters the impression listener and cancels the scope.
 */
package com.garsavan.ads.internal.adapter.levelplay

import android.app.Activity
import android.content.Context
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdWaterfallInfo
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.FullscreenAd
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.coroutines.DispatcherProvider
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd as LevelPlaySdkInterstitialAd

/**
 * Interstitial ad implementation for LevelPlay/IronSource.
 *
 * Uses the LevelPlay InterstitialAd SDK to load and display fullscreen ads.
 */
internal class LevelPlayInterstitialAd(
    private val context: Context,
    override val adUnitId: String,
    override var bidFloor: Double,
    override var overrideBidFloor: Double? = null,
    override val isFallback: Boolean = false,
    private val adProvider: (Double?) -> LevelPlaySdkInterstitialAd = { overrideBidFloor ->
        if (overrideBidFloor != null) {
            // Only the override floor is handed to the SDK config; bidFloor itself never reaches
            // this builder.
            val config = LevelPlaySdkInterstitialAd.Config.Builder()
                .setBidFloor(overrideBidFloor)
                .build()
            LevelPlaySdkInterstitialAd(adUnitId, config)
        } else {
            LevelPlaySdkInterstitialAd(adUnitId)
        }
    },
    private val onCountryReceived: ((String) -> Unit)? = null,
    private val addImpressionListener: (LevelPlayImpressionDataListener) -> Unit = { LevelPlay.addImpressionDataListener(it) },
    private val removeImpressionListener: (LevelPlayImpressionDataListener) -> Unit = { LevelPlay.removeImpressionDataListener(it) },
) : FullscreenAd {

    // Overwritten by the load, display, info-change and close callbacks and cleared at the start
    // of every load, so revenue, network and creative always reflect the latest callback.
    @Volatile private var adInfo: LevelPlayAdInfo? = null
    @Volatile private var loadError: LevelPlayAdError? = null
    @Volatile private var showError: LevelPlayAdError? = null

    @Volatile
    override var consentSnapshot: ConsentSnapshot = ConsentSnapshot()

    private val adFormatType: GarsavanAdFormatType = GarsavanAdFormatType.INTER
    override val adFormat: String
        get() = adFormatType.name
    override val latency: Long? = null
    override val placementTag: String? = null
    override val waterfallInfo: GarsavanAdWaterfallInfo? = null

    override val creativeId: String?
        get() = adInfo?.creativeId

    override val networkName: String?
        get() = adInfo?.adNetwork

    override val networkPlacement: String? = null

    // A blank precision string is reported as null, the same as no precision.
    override val revenuePrecision: String?
        get() = adInfo?.precision?.takeIf { it.isNotBlank() }

    override val loadErrorMsg: String?
        get() = loadError?.errorMessage

    override val showErrorMsg: String?
        get() = showError?.errorMessage

    // Has no replay, so a collector sees only events emitted after it subscribes.
    internal val showFlow: MutableSharedFlow<ShowEvent> = MutableSharedFlow()
    override val revenue: Double?
        get() = adInfo?.revenue

    // Unconfined, so each launched emitter starts running on the SDK callback's thread until its
    // first suspension.
    private val scope: CoroutineScope = CoroutineScope(DispatcherProvider().unconfined)
    // null while a load is pending, true after onAdLoaded and false after onAdLoadFailed.
    private val _loadState = MutableStateFlow<Boolean?>(null)

    // Fixed at 0, since nothing in this class changes it.
    override val invalidationCount: StateFlow<Int> = MutableStateFlow(0).asStateFlow()

    override var requestId: String = ""
        private set
    override var adLoadId: String = ""
        private set

    // Created with the current override floor and given its listener on first use (loadAd,
    // isReady, showAd or toString), then reused for every later load and show until
    // updateBidFloor changes that floor.
    @Volatile private var builtAd: LevelPlaySdkInterstitialAd? = null
    private val interstitialAd: LevelPlaySdkInterstitialAd
        // Synchronized so two threads reaching the ad at once cannot each build one and attach a
        // listener to both.
        @Synchronized get() = builtAd ?: adProvider(overrideBidFloor).apply {
            this.setListener(createListener())
        }.also { builtAd = it }

    private val impressionDataListener = object : LevelPlayImpressionDataListener {
        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Registered globally through LevelPlay, so impressions for other ad units are
            // ignored.
            if (impressionData.mediationAdUnitId != adUnitId) {
                return
            }

            // Removed after the first matching impression, so one show reports revenue once.
            removeImpressionListener(this)

            scope.launch { InterstitialRevenueEmitter(this@LevelPlayInterstitialAd, impressionData).emit() }
        }
    }

    private fun createListener(): LevelPlayInterstitialAdListener =
        object : LevelPlayInterstitialAdListener {
            override fun onAdClicked(info: LevelPlayAdInfo) {
                scope.launch { InterstitialClickedEmitter(this@LevelPlayInterstitialAd, info).emit() }
            }

            override fun onAdClosed(info: LevelPlayAdInfo) {
                adInfo = info

                // Also removed on close, so the global listener is not left registered when no
                // impression arrived for this show.
                removeImpressionListener(impressionDataListener)

                scope.launch { InterstitialHiddenEmitter(this@LevelPlayInterstitialAd, info).emit() }
            }

            override fun onAdDisplayFailed(
                error: LevelPlayAdError,
                info: LevelPlayAdInfo,
            ) {
                showError = error

                // No impression or close follows a failed display, so the listener is removed here.
                removeImpressionListener(impressionDataListener)

                scope.launch {
                    InterstitialShowFailedEmitter(
                        this@LevelPlayInterstitialAd,
                        info,
                        error,
                    ).emit()
                }
            }

            override fun onAdDisplayed(info: LevelPlayAdInfo) {
                adInfo = info

                scope.launch {
                    InterstitialShowSuccessEmitter(
                        this@LevelPlayInterstitialAd,
                        info,
                    ).emit()
                }
            }

            override fun onAdInfoChanged(info: LevelPlayAdInfo) {
                // Keeps revenue, precision and network current if the SDK updates details after
                // the load.
                adInfo = info
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                loadError = error
                _loadState.value = false
            }

            override fun onAdLoaded(info: LevelPlayAdInfo) {
                adInfo = info
                info.notifyCountry(onCountryReceived)
                // Set last, so when loadAd resumes, adInfo and any country update have already
                // been applied.
                _loadState.value = true
            }
        }

    override fun destroy() {
        removeImpressionListener(impressionDataListener)
        // After cancellation, emitters launched by later SDK callbacks on this scope do not run.
        scope.cancel()
    }

    override suspend fun loadAd(adLoadId: String, requestId: String): Boolean {
        // Reset first, so that first() below waits for this load's result rather than returning
        // the previous load's true or false.
        _loadState.value = null
        adInfo = null
        loadError = null
        showError = null
        this.requestId = requestId
        this.adLoadId = adLoadId

        interstitialAd.loadAd()
        // Suspends until onAdLoaded or onAdLoadFailed fires. If neither callback comes, the caller
        // waits until it is cancelled.
        return _loadState.filterNotNull().first()
    }

    override val isReady: Boolean get() = interstitialAd.isAdReady

    // Extra parameters are not used by this adapter.
    override fun setExtraParameter(key: String, value: String?) {
    }

    override fun setLocalExtraParameter(key: String, value: Any?) {
    }

    override fun showAd(activity: Activity, placementId: String?, customData: String?): SharedFlow<ShowEvent> {
        // Registered before the show call, so an impression reported during the show is not
        // missed. customData is not passed on to the SDK.
        addImpressionListener(impressionDataListener)
        interstitialAd.showAd(activity, placementId)
        return showFlow.asSharedFlow()
    }

    override fun updateBidFloor(bidFloor: Double, overrideBidFloor: Double?) {
        // bidFloor alone never causes a rebuild, since only the override floor reaches the SDK ad.
        // For example, an override going from 1.5 to 1.5 keeps the built ad. Going from 1.5 to 2.0
        // or to null clears it, and the next use builds an ad with 2.0 or with no floor.
        this.bidFloor = bidFloor
        // The LevelPlay ad takes its floor when it is built, so a new floor needs a new ad.
        if (overrideBidFloor != this.overrideBidFloor) builtAd = null
        this.overrideBidFloor = overrideBidFloor
    }

    override fun toString(): String {
        return "LevelPlayInterstitialAd(adUnitId='$adUnitId', revenue=$revenue, networkName='$networkName', adFormat='$adFormat', isReady=$isReady)"
    }

    companion object {
        private const val TAG: String = "LevelPlayInterstitialAd"
    }
}
