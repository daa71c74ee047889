/*
 * Drives the DraraTix MAX adapter under Robolectric through initialization, interstitial, rewarded
 * and banner loads and shows, and a refused load. One dynamic proxy implements all three MAX
 * listener interfaces. It records each call's method name and first argument into two parallel
 * lists, so tests compare the order of calls and inspect arguments by index. Tests idle the main
 * looper after a load or show so that posted callbacks run before the checks.
 */
package com.draratix.android

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.draratix.android.sdk.consent.ConsentStatus
import com.draratix.android.sdk.core.DraraTixStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DraraTixMaxAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = DraraTixMaxAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()))

    /** Every MAX listener call as "name" or "name:argument", in order. */
    private val calls = mutableListOf<String>()
    /**
     * Holds each call's first argument, or null for a call without arguments, at the same index as
     * its name in calls.
     */
    private val args = mutableListOf<Any?>()
    private val listener = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(MaxInterstitialAdapterListener::class.java, MaxRewardedAdapterListener::class.java, MaxAdViewAdapterListener::class.java)
    ) { _, method, a ->
        calls += method.name
        args += a?.firstOrNull()
        // The proxy returns null, which is what a void listener method expects.
        null
    }

    /**
     * Builds MAX response parameters for one placement. doNotSell defaults to false and is set to
     * true by the refused-load test.
     */
    private fun response(placementId: String, server: Bundle = Bundle(), doNotSell: Boolean? = false) =
        MaxAdapterResponseParameters(placementId, server, true, doNotSell)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun initializeHandsTheAppIdAndConsentToTheNetworkAndReportsItsResult() {
        // The adapter's setup runs once per process: this is the only test that initializes it.
        val statuses = mutableListOf<MaxAdapter.InitializationStatus?>()
        val parameters = MaxAdapterInitializationParameters(Bundle().apply { putString("app_id", "dist-7") }, true, false)
        adapter.initialize(parameters, activity) { status, _ -> statuses += status }
        idle()
        assertEquals(listOf(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS), statuses)
        // The app_id from the server bundle reaches the network as its distributor id.
        assertEquals("dist-7", DraraTixStandIn.distributorId)
        assertEquals(ConsentStatus.CONSENT_GIVEN, DraraTixStandIn.consentStatus)

        // A later call does not set up again: it gets the stored status at once.
        adapter.initialize(parameters, activity) { status, _ -> statuses += status }
        // The second callback ran without an idle, so the stored status is answered synchronously.
        assertEquals(2, statuses.size)
        assertEquals(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, statuses[1])
    }

    @Test
    fun anInterstitialLoadsAndShows() {
        val interstitial = listener as MaxInterstitialAdapterListener
        adapter.loadInterstitialAd(response("inter-1"), activity, interstitial)
        idle()
        adapter.showInterstitialAd(response("inter-1"), activity, interstitial)
        idle()
        // The expected list includes hidden as well, so the show runs through to its close within
        // one idle.
        assertEquals(listOf("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdHidden"), calls)
    }

    @Test
    fun aRewardedAdGrantsTheRewardFromTheResponse() {
        val rewarded = listener as MaxRewardedAdapterListener
        adapter.loadRewardedAd(response("rew-1"), activity, rewarded)
        idle()
        // The reward comes from the show's server bundle, under reward_label and reward_amount,
        // not from the load.
        val server = Bundle().apply { putString("reward_label", "coins"); putInt("reward_amount", 5) }
        adapter.showRewardedAd(response("rew-1", server), activity, rewarded)
        idle()
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayed", "onUserRewarded", "onRewardedAdHidden"), calls)
        // Index 2 is onUserRewarded, whose first argument is the MaxReward.
        val reward = args[2] as MaxReward
        assertEquals("coins" to 5, reward.label to reward.amount)
    }

    @Test
    fun aBannerLoadsIsShownOnceAttachedAndReportsClicks() {
        adapter.loadAdViewAd(response("banner-1"), MaxAdFormat.BANNER, activity, listener as MaxAdViewAdapterListener)
        idle()
        assertEquals(listOf("onAdViewAdLoaded"), calls)
        val view = args[0] as View
        assertSame(adapter.adView, view)
        val density = activity.resources.displayMetrics.density
        // A banner is 50 dp tall; at a density of 2.0 that is 100 pixels, rounded to the nearest
        // pixel.
        assertEquals(Math.round(50 * density), view.layoutParams.height)

        activity.addContentView(view, view.layoutParams)
        view.performClick()
        // Displayed is reported only once the view is attached, and the click is reported through
        // the view's own click.
        assertEquals(listOf("onAdViewAdLoaded", "onAdViewAdDisplayed", "onAdViewAdClicked"), calls)
    }

    @Test
    fun eachBannerLoadHandsOnItsOwnViewAndAnUnsupportedFormatFailsTheLoad() {
        val adViewListener = listener as MaxAdViewAdapterListener
        adapter.loadAdViewAd(response("banner-1"), MaxAdFormat.BANNER, activity, adViewListener)
        adapter.loadAdViewAd(response("banner-2"), MaxAdFormat.MREC, activity, adViewListener)
        // INTERSTITIAL is not an ad view format, so this load fails.
        adapter.loadAdViewAd(response("banner-3"), MaxAdFormat.INTERSTITIAL, activity, adViewListener)
        idle()
        // The failure comes first although its load was made last, so it is reported at once,
        // while the successful loads report after the idle.
        assertEquals(listOf("onAdViewAdLoadFailed", "onAdViewAdLoaded", "onAdViewAdLoaded"), calls)
        // args[1] and args[2] are the views from the two successful loads, and they must be
        // different objects.
        assertNotSame(args[1], args[2])
    }

    @Test
    fun aRefusedLoadIsNoFillAndALaterShowFailsAsNotReady() {
        // The network is set to refuse this placement, so its load yields no ad.
        DraraTixStandIn.refuse("inter-refused")
        val interstitial = listener as MaxInterstitialAdapterListener
        adapter.loadInterstitialAd(response("inter-refused", doNotSell = true), activity, interstitial)
        idle()
        // The load refreshes consent: a do-not-sell user declines, whatever the consent flag says.
        assertEquals(ConsentStatus.CONSENT_DECLINED, DraraTixStandIn.consentStatus)
        assertEquals(listOf("onInterstitialAdLoadFailed"), calls)
        // A refused load maps to MAX's shared NO_FILL error object.
        assertSame(MaxAdapterError.NO_FILL, args[0])

        adapter.showInterstitialAd(response("inter-refused"), activity, interstitial)
        assertEquals("onInterstitialAdDisplayFailed", calls[1])
        // The show is checked without an idle, so the not-ready failure is reported at once, with
        // the unspecified error code.
        assertEquals(MaxAdapterError.UNSPECIFIED.errorCode, (args[1] as MaxAdapterError).errorCode)
    }
}
