package com.garsavan.ads

import android.app.Activity
import com.garsavan.ads.mediation.GarsavanApplovinFunctions
import com.garsavan.internal.di.DependencyContainer

/**
 * The ads module: interstitial and rewarded load, readiness and show, banner and MREC views, and
 * the MAX utilities in [max]. Reach it through GarsavanSdk.Ads once the SDK is initialized with
 * mediation info.
 */
interface GarsavanAds {
    val max: GarsavanApplovinFunctions

    fun loadInterstitial(adUnitId: String, callback: GarsavanAdsLoadCallback)

    fun loadInterstitial(adUnitId: String, config: GarsavanAdConfig?, callback: GarsavanAdsLoadCallback)

    fun loadRewarded(adUnitId: String, callback: GarsavanAdsLoadCallback)

    fun loadRewarded(adUnitId: String, config: GarsavanAdConfig?, callback: GarsavanAdsLoadCallback)

    fun isInterstitialReady(adUnitId: String): Boolean

    fun isRewardedReady(adUnitId: String): Boolean

    fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    )

    fun showRewarded(
        activity: Activity,
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    )

    fun setInterstitialExtraParameter(adUnitId: String, key: String, value: String?)

    fun setRewardedAdExtraParameter(adUnitId: String, key: String, value: String?)

    fun setInterstitialLocalExtraParameter(adUnitId: String, key: String, value: Any?)

    fun setRewardedAdLocalExtraParameter(adUnitId: String, key: String, value: Any?)

    fun createBannerAdView(adUnitId: String): GarsavanAdView

    fun createMrecAdView(adUnitId: String): GarsavanAdView

    companion object {
        /** The user's consent and do-not-sell choices; usable before the SDK is initialized. */
        @JvmStatic
        val privacySettings: GarsavanPrivacySettings
            get() = DependencyContainer.privacySettings

        /** The thread that receives onAdRevenuePaid. */
        @JvmStatic
        @Volatile
        var revenueCallbackDelivery: CallbackDelivery = CallbackDelivery.MAIN_THREAD
    }
}
