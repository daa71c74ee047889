/*
 * Connects AppLovin MAX mediation to the DraraTix SDK for interstitial, rewarded and banner-style
 * ads. MAX calls initialize first, then pairs of load and show calls. Each load pushes the current
 * consent, picks a placement id (a fixed test id when test mode is on) and forwards the SDK's
 * availability callback to the MAX listener. Interstitial and rewarded placements are kept in
 * fields between load and show, and each show checks availability before displaying. The init
 * flag, init status and test-mode switch live in the companion, so every adapter instance shares
 * them, and enableTestMode must run before initialize and the loads to affect them.
 */
package com.draratix.android

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.annotation.Keep

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MediationAdapterBase
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.draratix.android.sdk.banner.DraraTixBannerSize
import com.draratix.android.sdk.banner.DraraTixBannerView
import com.draratix.android.sdk.consent.ConsentStatus
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.DraraTixIf
import com.draratix.android.sdk.core.InitResult
import com.draratix.android.sdk.placement.DraraTixLoadAdListener
import com.draratix.android.sdk.placement.Placement
import com.draratix.android.sdk.utility.DraraTixLog

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

import adlisteners.AdEventListener

import rewardlisteners.RewardedAdEventListener

/**
 * One instance serves all three MAX adapter interfaces. Each field below holds only the most
 * recent load of its kind, so a new load replaces whatever an earlier load stored.
 */
@Keep
class DraraTixMaxAdapter(appLovinSdk: AppLovinSdk) : MediationAdapterBase(appLovinSdk),
    MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter {

    companion object {
        private const val TEST_DIST_ID = "1000201301"
        private const val TEST_INTERSTITIAL_UNIT_ID = "Interstitial_POS1"
        private const val TEST_REWARDED_UNIT_ID = "Rewarded_POS1"
        private const val TEST_BANNER_UNIT_ID = "Test_Android_320x50"

        /**
         * Set by the first initialize call that gets past the activity check, and never reset
         * here. Later calls, on any instance, skip initialization and report the stored status.
         */
        private val initialized = AtomicBoolean()
        /**
         * Read at initialize and at each load, so turning it on later affects only calls made
         * after that. Nothing here turns it off again.
         */
        private var enableTestMode = false

        /**
         * Null until the first initialize. It stays INITIALIZING while the SDK callback is
         * pending, then becomes SUCCESS or FAILURE.
         */
        internal var initializationStatus: MaxAdapter.InitializationStatus? = null

        /**
         * JvmStatic lets Java callers invoke it on the class without going through Companion.
         */
        @JvmStatic
        fun enableTestMode() {
            enableTestMode = true
        }

        /**
         * The checks run in order, so a do-not-sell flag of true wins over everything else. For
         * example, (true, true) gives DECLINED, (false, null) gives DECLINED, (true, false) gives
         * GIVEN, and (true, null) gives UNKNOWN because both values must be explicit for GIVEN.
         */
        internal fun getConsentStatus(hasUserConsent: Boolean?, isDoNotSell: Boolean?): ConsentStatus {
            val consentStatus = when {
                isDoNotSell == true -> ConsentStatus.CONSENT_DECLINED
                hasUserConsent == false -> ConsentStatus.CONSENT_DECLINED
                isDoNotSell == false && hasUserConsent == true -> ConsentStatus.CONSENT_GIVEN
                else -> ConsentStatus.CONSENT_STATUS_UNKNOWN
            }
            DraraTixLog.d("Consent status: $consentStatus hasUserConsent: $hasUserConsent, isDoNotSell: $isDoNotSell")
            return consentStatus
        }
    }

    /**
     * Taken from DraraTix.getPlacement at load time and kept for showRewardedAd. It is replaced by
     * each load and cleared in onDestroy.
     */
    private var rewardedAd: Placement? = null
    private var interstitialAd: Placement? = null
    /**
     * Holds the banner created by the latest loadAdViewAd. The only cleanup here is in onDestroy,
     * which destroys this view.
     */
    var adView: DraraTixBannerView? = null

    override fun getSdkVersion() = "6.4.3"
    override fun getAdapterVersion() = "6.4.3.0"

    override fun initialize(
        parameters: MaxAdapterInitializationParameters,
        activity: Activity?,
        onCompletionListener: MaxAdapter.OnCompletionListener
    ) {
        DraraTixLog.i("Initializing DraraTix SDK with adapter version: $adapterVersion and SDK version: $sdkVersion and build number 7")

        // This check runs before the one-time flag, so a call with a null activity fails without
        // using up initialization. A later call with an activity can still initialize.
        if (activity == null) {
            val message = "DraraTix SDK failed to initialize.  Activity is null"
            DraraTixLog.d(message)
            initializationStatus = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE
            onCompletionListener.onCompletion(initializationStatus, message)
            return
        }

        // Only one caller wins this swap. Every other call goes to the else branch and gets the
        // status recorded so far.
        if (initialized.compareAndSet(false, true)) {
            initializationStatus = MaxAdapter.InitializationStatus.INITIALIZING

            val distributorId: String? = when {
                enableTestMode -> {
                    DraraTixLog.enableDebugLogs(true)
                    val message = "Test mode is enabled. Replacing distributorId with test one $TEST_DIST_ID"
                    DraraTixLog.d(message)
                    TEST_DIST_ID
                }
                else -> parameters.serverParameters.getString("app_id")
            }

            // A missing "app_id" server parameter leads here. The flag is already set, so later
            // initialize calls report this failure without trying again.
            if (distributorId == null) {
                val message = "DraraTix SDK failed to initialize.  distributorId is null"
                DraraTixLog.d(message)
                initializationStatus = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE
                onCompletionListener.onCompletion(initializationStatus, message)
            } else {
                DraraTixLog.d("Initializing DraraTix SDK with distributor id: $distributorId")
                // The mediation provider is registered before DraraTix.initialize is called.
                DraraTix.setMediationProvider("applovin_max_custom", AppLovinSdk.VERSION, adapterVersion + "b7")
                // Consent is pushed before DraraTix.initialize and again on every load, because each
                // request's parameters can carry newer consent values.
                updateUserConsent(parameters)

                // The SDK receives the application context, not the activity. Completion is
                // reported only from the callback, so MAX waits until the SDK answers.
                DraraTix.initialize(
                    activity.applicationContext,
                    distributorId,
                    object : DraraTixIf.DraraTixInitializationListener {
                        override fun onInitialized(result: InitResult) {
                            if (result.isSuccess) {
                                DraraTixLog.d("DraraTix SDK initialized for distributorId: $distributorId")
                                initializationStatus = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS
                                onCompletionListener.onCompletion(initializationStatus, null)
                            } else {
                                DraraTixLog.d("DraraTix SDK failed to initialize for distributorId: $distributorId")
                                initializationStatus = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE
                                onCompletionListener.onCompletion(initializationStatus, result.message)
                            }
                        }
                    }
                )
            }
        } else {
            // This can report INITIALIZING if the first initialization has not called back yet.
            // The message is always null on this path.
            onCompletionListener.onCompletion(initializationStatus, null)
        }
    }

    /**
     * Only the banner is destroyed. The interstitial and rewarded placements are just
     * dereferenced.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView?.setListener(null)
        adView = null
        interstitialAd = null
        rewardedAd = null
    }

    private fun updateUserConsent(parameters: MaxAdapterParameters) {
        DraraTix.setConsentStatus(getConsentStatus(parameters))
    }

    /**
     * Reads the nullable consent values from whatever load or init parameters are passed in and
     * applies the precedence rules defined in the companion.
     */
    private fun getConsentStatus(parameters: MaxAdapterParameters): ConsentStatus {
        val hasUserConsent = parameters.hasUserConsent()
        val isDoNotSell = parameters.isDoNotSell()
        return Companion.getConsentStatus(hasUserConsent, isDoNotSell)
    }

    override fun loadAdViewAd(parameters: MaxAdapterResponseParameters, adFormat: MaxAdFormat, activity: Activity?, listener: MaxAdViewAdapterListener) {
        val placementId = when {
            enableTestMode -> {
                val message = "Test mode is enabled. Replacing placementId with test one $TEST_BANNER_UNIT_ID"
                DraraTixLog.d(message)
                TEST_BANNER_UNIT_ID
            }
            else -> parameters.thirdPartyAdPlacementId
        }

        DraraTixLog.d("Loading " + adFormat.label + " AdView ad for placement: " + placementId + "...")
        // Consent is pushed before the activity check, so it is updated even when this load then
        // fails.
        updateUserConsent(parameters)

        // With no activity there is nothing to build the view on, and MAX is told NO_FILL.
        if (activity == null) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL)
            return
        }

        // The banner view is created and sized on the UI thread
        activity.runOnUiThread {
            // This runs on the UI thread. A null placement id or an unsupported format throws
            // there, not in loadAdViewAd, and the listener is told the load failed.
            val bannerView = try {
                DraraTixBannerView(
                    activity, null, Objects.requireNonNull(placementId),
                    toAdSize(adFormat)
                )
            } catch (e: Exception) {
                DraraTixLog.d("AdView failed to load for placement: $placementId " + e.message)
                listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED)
                return@runOnUiThread
            }
            bannerView.setListener(AdEventListener(listener))
            // Converts the MAX format size from dp to pixels using display density. For example, a
            // 320×50 size at density 2.0 gives 640×100 pixels after rounding.
            val outMetrics = DisplayMetrics()
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(outMetrics)
            val size: AppLovinSdkUtils.Size = adFormat.size
            bannerView.layoutParams = LinearLayout.LayoutParams(
                Math.round(size.width * outMetrics.density),
                Math.round(size.height * outMetrics.density)
            )
            val adViewAdLoadListener = object : DraraTixLoadAdListener {
                // This fires for each load started on this banner. When an ad is available, MAX
                // receives the view this call created.
                override fun onAdLoaded(isAdAvailable: Boolean) {
                    if (!isAdAvailable) {
                        DraraTixLog.d("AdView failed to load for placement: $placementId")
                        listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL)
                    } else {
                        DraraTixLog.d("AdView loaded for placement: $placementId")
                        listener.onAdViewAdLoaded(bannerView)
                    }
                }
            }
            bannerView.loadAd(adViewAdLoadListener)
            // The stored view is replaced only after loadAd is called. The loaded callback reports
            // the banner view that this load created.
            adView = bannerView
        }
    }

    /**
     * Only BANNER, MREC and LEADER map to a banner size. Any other format throws, and the try
     * block in loadAdViewAd turns that into an UNSPECIFIED load failure.
     */
    private fun toAdSize(adFormat: MaxAdFormat): DraraTixBannerSize {
        return when (adFormat) {
            MaxAdFormat.BANNER -> DraraTixBannerSize.DraraTixAdSizeBanner
            MaxAdFormat.MREC -> DraraTixBannerSize.DraraTixAdSizeMediumRectangle
            MaxAdFormat.LEADER -> DraraTixBannerSize.DraraTixAdSizeLeaderboard
            else -> throw IllegalArgumentException("Unsupported ad format: $adFormat")
        }
    }

    override fun loadInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxInterstitialAdapterListener) {
        val placementId = when {
            enableTestMode -> {
                val message = "Test mode is enabled. Replacing placementId with test one $TEST_INTERSTITIAL_UNIT_ID"
                DraraTixLog.d(message)
                TEST_INTERSTITIAL_UNIT_ID
            }
            else -> parameters.thirdPartyAdPlacementId
        }

        DraraTixLog.d("Loading interstitial ad for placement: $placementId")
        updateUserConsent(parameters)

        // The placement is stored as soon as it is fetched, before the load finishes.
        // showInterstitialAd therefore checks isAdAvailable rather than trusting that a load
        // succeeded.
        interstitialAd = DraraTix.getPlacement(placementId).apply {
            val interstitialAdLoadListener = object : DraraTixLoadAdListener {
                override fun onAdLoaded(isAdAvailable: Boolean) {
                    if (!isAdAvailable) {
                        DraraTixLog.d("Interstitial failed to load for placement: $placementId")
                        listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL)
                    } else {
                        DraraTixLog.d("Interstitial ad loaded for placement: $placementId")
                        listener.onInterstitialAdLoaded()
                    }
                }
            }
            loadAd(interstitialAdLoadListener)
        }
    }

    override fun showInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxInterstitialAdapterListener) {
        // This id is used only for logging and is not replaced in test mode. The ad shown is
        // whatever placement the last load stored.
        val placementId = parameters.thirdPartyAdPlacementId
        DraraTixLog.d("Showing interstitial ad for placement: $placementId")

        // Copying the field to a local lets the null check smart-cast it. A concurrent change to
        // the field cannot slip in between the check and showAd.
        val interstitialAd = interstitialAd

        if (interstitialAd?.isAdAvailable() == true) {
            interstitialAd.showAd(AdEventListener(listener))
        } else {
            DraraTixLog.d("Interstitial ad not ready for placement: $placementId")
            // The error reuses the UNSPECIFIED code with a mediated error code of 0, and its
            // message says whether the ad was not ready.
            val error = MaxAdapterError(
                MaxAdapterError.UNSPECIFIED.errorCode,
                "Ad Display Failed",
                0,
                "Interstitial ad not ready"
            )
            listener.onInterstitialAdDisplayFailed(error)
        }
    }

    override fun loadRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxRewardedAdapterListener) {
        val placementId = when {
            enableTestMode -> {
                val message = "Test mode is enabled. Replacing placementId with test one $TEST_REWARDED_UNIT_ID"
                DraraTixLog.d(message)
                TEST_REWARDED_UNIT_ID
            }
            else -> parameters.thirdPartyAdPlacementId
        }

        DraraTixLog.d("Loading rewarded ad for placement: $placementId")
        updateUserConsent(parameters)

        // Same flow as the interstitial load, but the placement is kept in rewardedAd for
        // showRewardedAd.
        rewardedAd = DraraTix.getPlacement(placementId).apply {
            val rewardedAdLoadListener = object : DraraTixLoadAdListener {
                override fun onAdLoaded(isAdAvailable: Boolean) {
                    if (!isAdAvailable) {
                        DraraTixLog.d("Rewarded ad failed to load for placement: $placementId")
                        listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL)
                    } else {
                        DraraTixLog.d("Rewarded ad loaded for placement: $placementId")
                        listener.onRewardedAdLoaded()
                    }
                }
            }
            loadAd(rewardedAdLoadListener)
        }
    }

    override fun showRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxRewardedAdapterListener) {
        DraraTixLog.d("Showing rewarded ad for placement: " + parameters.thirdPartyAdPlacementId)
        // apply returns the non-null placement, so the run block executes only when no rewarded
        // placement has been loaded. That gives three outcomes: show, not ready, or null.
        rewardedAd?.apply {
            if (isAdAvailable()) {
                // The reward is configured from the show parameters before display starts. The
                // listener also receives this adapter along with the MAX listener.
                configureReward(parameters)
                showAd(RewardedAdEventListener(this@DraraTixMaxAdapter, listener))
            } else {
                val error = MaxAdapterError(
                    MaxAdapterError.UNSPECIFIED.errorCode,
                    "Ad Display Failed",
                    0,
                    "Rewarded ad not ready"
                )
                DraraTixLog.d("Rewarded ad failed to display with error: $error")
                listener.onRewardedAdDisplayFailed(error)
            }
        } ?: run {
            val error = MaxAdapterError(
                MaxAdapterError.UNSPECIFIED.errorCode,
                "Ad Display Failed",
                0,
                "Rewarded ad is null"
            )
            listener.onRewardedAdDisplayFailed(error)
        }
    }
}
