/*
 * Adapts a LevelPlay rewarded ad to the FullscreenAd contract. loadAd suspends until the SDK
 * listener reports success or failure through a three-state flow. showAd registers an impression
 * listener, shows the ad and returns a flow of show events. SDK callbacks store the latest ad info
 * and errors in volatile fields that the getters read, and they launch emitter objects on a
 * private scope. The SDK ad is built lazily with the current override floor and rebuilt only after
 * updateBidFloor changes that floor.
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
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd as UnityRewardedAd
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

internal class LevelPlayRewardedAd(
    private val context: Context,
    override val adUnitId: String,
    override var bidFloor: Double,
    override var overrideBidFloor: Double? = null,
    override val isFallback: Boolean = false,
    private val adProvider: (Double?) -> UnityRewardedAd = { buildRewardedAd(it, adUnitId) },
    private val onCountryReceived: ((String) -> Unit)? = null,
    private val addImpressionListener: (LevelPlayImpressionDataListener) -> Unit =
        { LevelPlay.addImpressionDataListener(it) },
    private val removeImpressionListener: (LevelPlayImpressionDataListener) -> Unit =
        { LevelPlay.removeImpressionDataListener(it) },
) : FullscreenAd {

    // Written by SDK callbacks and cleared by loadAd; @Volatile makes those writes visible to
    // getters called on other threads.
    @Volatile private var adInfo: LevelPlayAdInfo? = null
    @Volatile private var loadError: LevelPlayAdError? = null
    @Volatile private var showError: LevelPlayAdError? = null
    @Volatile override var consentSnapshot: ConsentSnapshot = ConsentSnapshot()
    private val adFormatType = GarsavanAdFormatType.REWARD
    // It has no replay, so an event emitted while nothing is collecting is lost; showAd hands out
    // only a read-only view.
    internal val showFlow = MutableSharedFlow<ShowEvent>()
    // CoroutineScope adds its own Job, which destroy cancels to stop emitter coroutines belonging
    // to this ad.
    private val scope: CoroutineScope = CoroutineScope(DispatcherProvider().unconfined)
    // null = in-progress, false = load failed, true = load succeeded
    private val _loadState = MutableStateFlow<Boolean?>(null)

    companion object {
        private const val TAG = "LevelPlayRewardedAd"

        private fun buildRewardedAd(overrideBidFloor: Double?, adUnitId: String): UnityRewardedAd {
            // Example: an override of 0.5 builds the ad with a Config whose bid floor is 0.5,
            // while null falls through to the plain constructor.
            return overrideBidFloor?.let {
                val config = UnityRewardedAd.Config.Builder().setBidFloor(it).build()
                UnityRewardedAd(adUnitId, config)
            } ?: UnityRewardedAd(adUnitId)
        }
    }

    override val adFormat: String get() = adFormatType.name
    override val creativeId: String? get() = adInfo?.creativeId
    override val latency: Long? get() = null
    override val loadErrorMsg: String? get() = loadError?.errorMessage
    override val networkName: String? get() = adInfo?.adNetwork
    override val networkPlacement: String? get() = null
    override val placementTag: String? get() = null
    override val revenue: Double? get() = adInfo?.revenue
    // A blank precision string is reported as null rather than as an empty value.
    override val revenuePrecision: String? get() = adInfo?.precision?.ifBlank { null }
    override val showErrorMsg: String? get() = showError?.errorMessage
    override val waterfallInfo: GarsavanAdWaterfallInfo? get() = null

    // Always 0, because no reference to the mutable flow is kept and so nothing can increment it.
    override val invalidationCount: StateFlow<Int> = MutableStateFlow(0).asStateFlow()

    // Set per-load before each loadAd() call.
    private var _requestId: String = ""
    private var _adLoadId: String = ""
    override val requestId: String get() = _requestId
    override val adLoadId: String get() = _adLoadId

    private fun createListener() = object : LevelPlayRewardedAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            this@LevelPlayRewardedAd.adInfo = adInfo
            adInfo.notifyCountry(onCountryReceived)
            // adInfo is stored before the state flips, so a resumed loadAd already sees this
            // load's info.
            _loadState.value = true
        }

        override fun onAdLoadFailed(loadError: LevelPlayAdError) {
            this@LevelPlayRewardedAd.loadError = loadError
            // The error is stored before the state flips, so loadErrorMsg is set by the time
            // loadAd returns false.
            _loadState.value = false
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            this@LevelPlayRewardedAd.adInfo = adInfo
            scope.launch { RewardedSuccessEmitter(this@LevelPlayRewardedAd, adInfo).emit() }
        }

        override fun onAdDisplayFailed(adError: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            showError = adError
            // A failed display brings no impression, so the listener added in showAd is removed
            // here as well as on close.
            removeImpressionListener(impressionDataListener)
            scope.launch { RewardedShowFailedEmitter(this@LevelPlayRewardedAd, adInfo, adError).emit() }
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            scope.launch { RewardedClickedEmitter(this@LevelPlayRewardedAd, adInfo).emit() }
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            this@LevelPlayRewardedAd.adInfo = adInfo
            removeImpressionListener(impressionDataListener)
            scope.launch {
                RewardedHiddenEmitter(this@LevelPlayRewardedAd, adInfo).emit()
            }
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            this@LevelPlayRewardedAd.adInfo = adInfo
        }

        // The reward object is not passed on; the emitter receives only the ad info.
        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            scope.launch {
                RewardedRewardEmitter(this@LevelPlayRewardedAd, adInfo).emit()
            }
        }
    }

    // Reading isReady builds the SDK ad if none exists yet.
    override val isReady: Boolean get() = rewardedAd.isAdReady()

    // The first access to isReady, loadAd or showAd builds the ad with the current override floor
    // and attaches the listener once. Every later load reuses this instance until updateBidFloor
    // changes that floor.
    @Volatile private var builtAd: UnityRewardedAd? = null
    private val rewardedAd: UnityRewardedAd
        // @Synchronized stops two first callers from each building an ad with its own listener.
        // After updateBidFloor clears builtAd, the next access builds a new ad with the new floor.
        @Synchronized get() = builtAd ?: this.adProvider(overrideBidFloor).apply {
            setListener(createListener())
        }.also { builtAd = it }

    /** Handles impressions for this ad unit only and unregisters itself after the first one. */
    private val impressionDataListener = object : LevelPlayImpressionDataListener {
        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Impressions from other ad units are ignored and leave this listener registered for
            // the next one.
            if (impressionData.mediationAdUnitId != adUnitId) return
            removeImpressionListener(this)
            scope.launch { RewardedRevenueEmitter(this@LevelPlayRewardedAd, impressionData).emit() }
        }
    }

    override suspend fun loadAd(adLoadId: String, requestId: String): Boolean {
        // Resetting to null makes first() wait for this load's callback instead of returning the
        // previous load's result.
        _loadState.value = null
        adInfo = null
        loadError = null
        showError = null
        _requestId = requestId
        _adLoadId = adLoadId
        rewardedAd.loadAd()
        // Suspends until onAdLoaded or onAdLoadFailed sets a non-null value; there is no timeout
        // here, so a load that never calls back keeps the caller suspended.
        return _loadState.filterNotNull().first()
    }

    override fun showAd(activity: Activity, placementId: String?, customData: String?): SharedFlow<ShowEvent> {
        // Registered before the ad is shown, so an impression reported during display is caught.
        // It is removed on a matching impression, display failure, close or destroy.
        addImpressionListener(impressionDataListener)
        rewardedAd.showAd(activity, placementId)
        return showFlow.asSharedFlow()
    }

    // Example: moving the override from null to 0.3 discards the built ad, while calling again
    // with 0.3 keeps it; bidFloor alone never triggers a rebuild.
    override fun updateBidFloor(bidFloor: Double, overrideBidFloor: Double?) {
        this.bidFloor = bidFloor
        // The LevelPlay ad takes its floor when it is built, so a new floor needs a new ad.
        if (overrideBidFloor != this.overrideBidFloor) builtAd = null
        this.overrideBidFloor = overrideBidFloor
    }

    override fun destroy() {
        // Removing the listener here covers an ad destroyed while shown but before any impression,
        // failure or close.
        removeImpressionListener(impressionDataListener)
        scope.cancel()
    }

    /** No-op for LevelPlay rewarded ads. */
    override fun setExtraParameter(key: String, value: String?) {}

    /** No-op for LevelPlay rewarded ads. */
    override fun setLocalExtraParameter(key: String, value: Any?) {}

    // Reading isReady here can build and register an SDK ad, so logging an unused instance creates
    // one.
    override fun toString() = buildString {
        append("LevelPlayRewardedAd(")
        append("adUnitId='$adUnitId', ")
        append("revenue=$revenue, ")
        append("networkName='$networkName', ")
        append("adFormat='$adFormat', ")
        append("isReady=$isReady")
        append(")")
    }
}
