/*
 * Runs a game session for the bridge tests. startGame brings up the test backend, an activity and
 * SDK initialization; load and show then each drive one ad through UnityBridge and block until its
 * callbacks finish. startGame sets initResponse, which tests read afterwards, so it must be called
 * first.
 */
package com.garsavan.unity_bridge

import android.app.Activity
import com.garsavan.AdsTestSupport
import com.garsavan.GarsavanInitResponse
import com.garsavan.SdkTestSupport
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.GarsavanAdsShowCmpCallback
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import standin.backend.BackendStandIn

/** Plays a Unity game's part in the bridge tests: the activity Unity holds, and calls through UnityBridge. */
object UnityTestSupport {
    /**
     * UserIdTest replaces the quoted "unity-player" text here, so that exact string must stay in
     * this JSON.
     */
    const val INIT_JSON = """{"apiKey": "${SdkTestSupport.API_KEY}", "appId": "${SdkTestSupport.APP_ID}", "userId": "unity-player"}"""
    /**
     * The mediation type is matched case-sensitively, so "MAX" has to stay uppercase.
     */
    const val MAX_JSON = """{"mediationType": "MAX", "key": "max-key"}"""

    lateinit var initResponse: GarsavanInitResponse

    /** Starts the backend stand-in, gives Unity an activity and initializes the SDK through UnityBridge. */
    fun startGame(
        data: String = AdsTestSupport.backendData(inHoldout = true),
        cmpJson: String? = null,
        initJson: String = INIT_JSON,
        onCmpFlowComplete: GarsavanAdsShowCmpCallback? = null,
    ): BackendStandIn {
        SdkTestSupport.goOnline()
        val backend = SdkTestSupport.startBackend(data)
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var response: GarsavanInitResponse? = null
        // The final argument is the Unity version, which both the init request and the init log
        // line carry.
        UnityBridge.initializeWithUnitySdkVersion(initJson, MAX_JSON, { response = it }, cmpJson, onCmpFlowComplete, "6000.0.1")
        awaitUntil("init callback") { response != null }
        initResponse = response!!
        return backend
    }

    /**
     * The floor picks the overload: null uses the calls without a floor, otherwise the floor is
     * passed. For example, rewarded with -1.0 calls loadRewarded(adUnitId, -1.0, callback).
     */
    fun load(rewarded: Boolean, adUnitId: String, overrideBidFloor: Double? = null): AdsTestSupport.LoadResult {
        val result = AdsTestSupport.LoadResult()
        val callback = object : GarsavanAdsLoadCallback {
            override fun onAdLoaded(ad: GarsavanAd) { result.ad = ad }
            override fun onAdLoadFailed(error: GarsavanAdError) { result.error = error }
        }
        when {
            overrideBidFloor == null && rewarded -> UnityBridge.loadRewarded(adUnitId, callback)
            overrideBidFloor == null -> UnityBridge.loadInterstitial(adUnitId, callback)
            rewarded -> UnityBridge.loadRewarded(adUnitId, overrideBidFloor, callback)
            else -> UnityBridge.loadInterstitial(adUnitId, overrideBidFloor, callback)
        }
        // Returns as soon as either callback fires, so callers must check whether they got an ad
        // or an error.
        awaitUntil("load of $adUnitId") { result.ad != null || result.error != null }
        return result
    }

    fun show(rewarded: Boolean, adUnitId: String): AdsTestSupport.ShowRecord {
        val record = AdsTestSupport.ShowRecord()
        if (rewarded) {
            UnityBridge.showRewarded(adUnitId, "level-end", null, record)
        } else {
            UnityBridge.showInterstitial(adUnitId, "level-end", null, record)
        }
        // As in AdsTestSupport.show: the show's events are collected only from a moment after the call.
        Thread.sleep(500)
        // A show counts as finished only once "hidden" arrives.
        awaitUntil("show of $adUnitId") { "hidden" in record.calls }
        return record
    }
}
