package com.garsavan

import android.app.Activity
import android.os.Looper
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.context
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.internal.di.DependencyContainer
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric

/** Starts the SDK with mediation as a host app does, and records what its ad callbacks report. */
object AdsTestSupport {
    val interstitialUnits = listOf("inter-fb", "inter-hi")
    val rewardedUnits = listOf("rew-fb", "rew-hi")

    /** Backend data: the init answer for a trial or holdout user and a strategy with two units per format. */
    fun backendData(inHoldout: Boolean, init: Boolean = true) = """
        {"apiKey": "${SdkTestSupport.API_KEY}",
         ${if (init) """"init": {"inHoldout": $inHoldout, "applovin": {"autoRetryHighCpm": true, "backToBackHighCpm": true},
                   "levelplay": {"autoRetryHighCpm": true, "backToBackHighCpm": true}},""" else ""}
         "fetchStrategy": {"adUnits": {
            "interstitial": [{"adUnitId": "inter-fb", "isFallback": true, "bidFloor": 0.5}, {"adUnitId": "inter-hi", "bidFloor": 4.0}],
            "rewarded": [{"adUnitId": "rew-fb", "isFallback": true, "bidFloor": 0.5}, {"adUnitId": "rew-hi", "bidFloor": 6.0}]}}}
    """.trimIndent()

    fun initialize(mediation: GarsavanMediationType, userId: String = "user-ads"): GarsavanInitResponse {
        var response: GarsavanInitResponse? = null
        GarsavanSdk.initialize(
            context,
            GarsavanInitConfig(SdkTestSupport.API_KEY, SdkTestSupport.APP_ID, userId),
            GarsavanMediationInfo(mediation, "mediation-key"),
        ) { response = it }
        awaitUntil("init callback") { response != null }
        return response!!
    }

    /** Waits until a trial user's strategy has arrived from the backend. */
    fun awaitStrategy() = awaitUntil("strategy") { DependencyContainer.configRepository.strategy != null }

    class LoadResult(var ad: GarsavanAd? = null, var error: GarsavanAdError? = null)

    fun load(rewarded: Boolean, adUnitId: String): LoadResult {
        val result = LoadResult()
        val callback = object : GarsavanAdsLoadCallback {
            override fun onAdLoaded(ad: GarsavanAd) { result.ad = ad }
            override fun onAdLoadFailed(error: GarsavanAdError) { result.error = error }
        }
        if (rewarded) GarsavanSdk.Ads.loadRewarded(adUnitId, callback) else GarsavanSdk.Ads.loadInterstitial(adUnitId, callback)
        awaitUntil("load of $adUnitId") { result.ad != null || result.error != null }
        return result
    }

    /** The callbacks of one show, in the order they came, and where the revenue callback ran. */
    class ShowRecord : GarsavanAdsShowCallback {
        val calls = CopyOnWriteArrayList<String>()
        var revenueOnMainThread: Boolean? = null
        var error: GarsavanAdError? = null
        var shownAd: GarsavanAd? = null
        override fun onAdShowSuccess(ad: GarsavanAd) { calls += "shown"; shownAd = ad }
        override fun onAdShowFailed(ad: GarsavanAd, error: GarsavanAdError) { calls += "failed"; this.error = error }
        override fun onAdClicked(ad: GarsavanAd) { calls += "clicked" }
        override fun onAdHidden(ad: GarsavanAd) { calls += "hidden" }
        override fun onAdRewarded(ad: GarsavanAd) { calls += "rewarded" }
        override fun onAdRevenuePaid(ad: GarsavanAd) {
            calls += "revenue"
            revenueOnMainThread = Looper.myLooper() == Looper.getMainLooper()
        }
    }

    fun show(rewarded: Boolean, adUnitId: String, last: String = "hidden"): ShowRecord {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val record = ShowRecord()
        if (rewarded) {
            GarsavanSdk.Ads.showRewarded(activity, adUnitId, "level-end", null, record)
        } else {
            GarsavanSdk.Ads.showInterstitial(activity, adUnitId, "level-end", null, record)
        }
        // The SDK collects a show's events on a background coroutine and doesn't replay what comes
        // before; a real ad is displayed well after the show call, so the main looper, where the
        // mediation stand-ins post their callbacks, runs only after a pause.
        Thread.sleep(500)
        awaitUntil("show of $adUnitId") { last in record.calls }
        return record
    }
}
