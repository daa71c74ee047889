/*
 * Adapts an AppLovin MAX interstitial to the FullscreenAd interface. The MAX ad is built lazily on
 * first use, with its listeners and fixed extra parameters attached before anything else touches
 * it. loadAd clears the previous load's results and optionally sets a request-level bid floor. It
 * then starts the MAX load and suspends until _loadState becomes non-null. The ad metadata and
 * error getters read maxAdInfo and the two MaxError fields, which callbacks fill in. showAd starts
 * the show and hands back showFlow for show events.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdWaterfallInfo
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.FullscreenAd
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.coroutines.DispatcherProvider
import com.garsavan.internal.util.GarsavanLogger

import java.util.Locale

import kotlin.time.DurationUnit
import kotlin.time.toDuration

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

/**
 * adProvider is invoked once, by the lazy ad, so a supplied factory replaces the default
 * MaxInterstitialAd construction that uses context and adUnitId.
 */
internal class ApplovinInterstitialAd(
    override val adUnitId: String,
    internal val disableAutoRetry: Boolean,
    internal val disableBackToBack: Boolean = false,

    override var overrideBidFloor: Double?,
    private val overrideBidFloorKey: String? = null,
    override var bidFloor: Double,

    override val isFallback: Boolean = false,

    context: Context,
    private val reviewReporter: AppLovinAdReviewReporter? = null,
    private val adProvider: () -> MaxInterstitialAd = {
        createMaxInterstitialAd(context, adUnitId)
    },

    ) : FullscreenAd {

    companion object {
        private const val TAG = "ApplovinInterstitialAd"

        private fun createMaxInterstitialAd(context: Context, adUnitId: String): MaxInterstitialAd {
            return MaxInterstitialAd(adUnitId, context)
        }

        /**
         * Every listener and the two fixed extra parameters are attached here, so they are in
         * place before the first loadAd or showAd reaches the MAX ad.
         */
        private fun createConfiguredAd(interstitialAd: ApplovinInterstitialAd): MaxInterstitialAd {

            val ad = interstitialAd.adProvider()
            ad.setListener(interstitialAd.loadShowCallback)
            ad.setRevenueListener(interstitialAd.revenueCallback)
            // When MAX reloads an expired ad, maxAdInfo is replaced so that revenue, network and
            // creative getters describe the new ad.
            ad.setExpirationListener { oldAd, newAd ->
                ad.onExpiredAdReloaded(interstitialAd, oldAd, newAd)
            }
            if (interstitialAd.disableAutoRetry) {
                ad.setExtraParameter("disable_auto_retries", true.toString())
            }
            if (interstitialAd.disableBackToBack) {
                ad.setExtraParameter("disable_back_to_back", true.toString())
            }
            // The review listener is registered only when a reporter was supplied.
            interstitialAd.reviewReporter?.let { reporter ->
                ad.setAdReviewListener { creativeId, adInfo ->
                    reporter.reportAdReview(interstitialAd, creativeId, adInfo)
                }
            }

            return ad
        }

        private fun MaxInterstitialAd.onExpiredAdReloaded(
            interstitialAd: ApplovinInterstitialAd, oldAd: MaxAd, newAd: MaxAd
        ) {
            GarsavanLogger.info(
                TAG,
                "onExpiredAdReloaded: $adUnitId (revenue ${oldAd.revenue} -> ${newAd.revenue})"
            )
            interstitialAd.maxAdInfo = newAd
        }

        private fun AppLovinAdReviewReporter.reportAdReview(
            interstitialAd: ApplovinInterstitialAd, creativeId: String, adInfo: MaxAd
        ) {
            // requestId and adLoadId are read when the callback fires, so they belong to the most
            // recent loadAd call.
            report(creativeId, adInfo.toGarsavanAdInternal(interstitialAd.requestId, interstitialAd.adLoadId))
        }
    }

    override val adFormat: String = GarsavanAdFormatType.INTER.name

    // Any first access creates the MAX ad, including isReady, toString and the parameter setters.
    private val ad by lazy { createConfiguredAd(this) }

    @VisibleForTesting
    val loadShowCallback: MaxAdListener = ApplovinInterstitialAdListener(this)

    // The same listener object also receives the revenue callbacks.
    @VisibleForTesting
    val revenueCallback: MaxAdRevenueListener = loadShowCallback as MaxAdRevenueListener

    // Both ids stay empty until the first loadAd.
    private var _adLoadId = ""
    private var _requestId = ""
    override val adLoadId: String
        get() = _adLoadId
    override val requestId: String
        get() = _requestId

    // With no replay or buffer, an event emitted while nobody is collecting is not kept.
    internal val showFlow = MutableSharedFlow<ShowEvent>()

    @Volatile
    override var consentSnapshot: ConsentSnapshot = ConsentSnapshot()

    internal val _invalidationCount = MutableStateFlow(0)
    override val invalidationCount: StateFlow<Int> = _invalidationCount.asStateFlow()

    override val isReady: Boolean
        get() = ad.isReady

    // null means a load is pending; true or false is the result of the current load.
    internal val _loadState = MutableStateFlow<Boolean?>(null)

    @Volatile
    var maxAdInfo: MaxAd? = null

    @Volatile
    var maxAdLoadErrorInfo: MaxError? = null

    @Volatile
    var maxAdShowErrorInfo: MaxError? = null

    // destroy cancels this scope.
    internal val scope = CoroutineScope(DispatcherProvider().unconfined)

    // For example, overrideBidFloor 1.5 gives "overrideBidFloor=1.5", and null falls back to
    // "bidFloor=…".
    val bidFloorInfo: String
        get() = if (overrideBidFloor != null) {
            "overrideBidFloor=$overrideBidFloor"
        } else {
            "bidFloor=$bidFloor"
        }

    override suspend fun loadAd(adLoadId: String, requestId: String): Boolean {
        // This reset must come before ad.loadAd. Otherwise a leftover true or false from the
        // previous load would end the wait at once.
        this._loadState.value = null
        this.maxAdInfo = null
        this.maxAdLoadErrorInfo = null
        this.maxAdShowErrorInfo = null
        this._adLoadId = adLoadId
        this._requestId = requestId
        // Both the key and the value are needed. For example, 1.234 is sent as "1.23". Locale.ROOT
        // keeps a dot as the decimal separator whatever the device locale.
        if (overrideBidFloorKey != null && overrideBidFloor != null) {
            GarsavanLogger.info(
                TAG,
                "Setting request level bid floor for ${ad.adUnitId} ($overrideBidFloorKey=$overrideBidFloor)"
            )
            ad.setExtraParameter(
                overrideBidFloorKey,
                String.format(Locale.ROOT, "%.2f", overrideBidFloor),
            )
        } else if (overrideBidFloorKey != null) {
            ad.setExtraParameter(overrideBidFloorKey, null)
        }
        ad.loadAd()

        // Suspends until the listener reports the load result.
        return _loadState.filterNotNull().first()
    }

    override fun setLocalExtraParameter(key: String, value: Any?) {
        ad.setLocalExtraParameter(key, value)
    }

    override fun setExtraParameter(key: String, value: String?) {
        ad.setExtraParameter(key, value)
    }

    // Show events that arrive before the caller starts collecting the returned flow are not
    // replayed.
    override fun showAd(activity: Activity, placementId: String?, customData: String?): SharedFlow<ShowEvent> {
        ad.showAd(placementId, customData, activity)
        return showFlow.asSharedFlow()
    }

    override fun destroy() {
        scope.cancel()
    }

    override val creativeId: String?
        get() = maxAdInfo?.creativeId

    override val networkName: String?
        get() = maxAdInfo?.networkName

    // A blank network placement is reported as null.
    override val networkPlacement: String?
        get() = maxAdInfo?.let { it.networkPlacement?.takeIf(String::isNotBlank) }

    override val placementTag: String?
        get() = maxAdInfo?.placement

    override val revenue: Double?
        get() = maxAdInfo?.revenue

    override val revenuePrecision: String?
        get() = maxAdInfo?.revenuePrecision?.takeIf(String::isNotBlank)

    override val waterfallInfo: GarsavanAdWaterfallInfo?
        get() = maxAdInfo?.waterfall?.toGarsavanWaterfallInfo()

    // For example, message "No fill" with 1500 ms latency gives "No fill. Latency 1.5s".
    override val loadErrorMsg: String?
        get() = maxAdLoadErrorInfo?.let {
            "${it.message}. Latency ${it.requestLatencyMillis.toDuration(DurationUnit.MILLISECONDS)}"
        }

    override val showErrorMsg: String?
        get() = maxAdShowErrorInfo?.let { it.message }

    // Latency from a successful load takes precedence; otherwise the load error's latency is used.
    override val latency: Long?
        get() = maxAdInfo?.requestLatencyMillis ?: maxAdLoadErrorInfo?.requestLatencyMillis

    override fun toString(): String {
        // Reading isReady here creates the MAX ad if it does not exist yet.
        return "ApplovinInterstitialAd(adUnitId='$adUnitId', revenue=$revenue, networkName='$networkName', adFormat='$adFormat', isReady=$isReady)"
    }

    // These values are only stored here. A changed overrideBidFloor reaches the MAX ad on the next
    // loadAd, where the extra parameter is set.
    override fun updateBidFloor(bidFloor: Double, overrideBidFloor: Double?) {
        this@ApplovinInterstitialAd.bidFloor = bidFloor
        this@ApplovinInterstitialAd.overrideBidFloor = overrideBidFloor
    }

}
