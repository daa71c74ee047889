/*
 * Runs a trial user through MAX mediation, from init to the events at the backend. After init
 * reports TRIAL and not forced, the test waits for the strategy and loads an interstitial and a
 * rewarded ad. The loaded units must come from AdsTestSupport's strategy lists. The rewarded show
 * must give every callback in order, with revenue on the main thread, and the backend events must
 * name MAX and the unit that was shown.
 */
package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import com.garsavan.ads.CallbackDelivery
import com.garsavan.ads.GarsavanAds
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaxTrialAdsTest {

    @Test
    fun aTrialUserLoadsTheStrategyUnitsAndShowsWithEveryCallbackAndEvent() {
        SdkTestSupport.goOnline()
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = false)).use { backend ->
            val response = AdsTestSupport.initialize(GarsavanMediationType.MAX)
            assertEquals(GarsavanUserGroup.TRIAL, response.smartFloors!!.userGroup)
            assertFalse(response.smartFloors!!.isForcedHoldout)
            AdsTestSupport.awaitStrategy()

            // The caller's unit is not what loads: the server's strategy decides.
            val inter = AdsTestSupport.load(rewarded = false, adUnitId = "pub-inter")
            val rewarded = AdsTestSupport.load(rewarded = true, adUnitId = "pub-rew")
            assertTrue(inter.ad!!.adUnitId in AdsTestSupport.interstitialUnits)
            assertTrue(rewarded.ad!!.adUnitId in AdsTestSupport.rewardedUnits)
            // Readiness is asked with the caller's ids, "pub-inter" and "pub-rew", not with the
            // strategy units that actually loaded.
            assertTrue(GarsavanSdk.Ads.isInterstitialReady("pub-inter"))
            assertTrue(GarsavanSdk.Ads.isRewardedReady("pub-rew"))

            // MAIN_THREAD posts the revenue callback with the others. So "revenue" keeps its place
            // between "shown" and "clicked" below, unlike MaxHoldoutAdsTest with NATIVE_THREAD.
            GarsavanAds.revenueCallbackDelivery = CallbackDelivery.MAIN_THREAD
            val show = AdsTestSupport.show(rewarded = true, adUnitId = "pub-rew")
            assertEquals(listOf("shown", "revenue", "clicked", "rewarded", "hidden"), show.calls)
            assertEquals(true, show.revenueOnMainThread)
            assertTrue(show.shownAd!!.adUnitId in AdsTestSupport.rewardedUnits)

            val expected = listOf("bidResponse", "estimatedAdRevenue", "adClicked", "adHidden")
            awaitUntil("ad events at the backend") {
                SdkTestSupport.pauseApp()
                expected.all { backend.events().ofType(it).isNotEmpty() }
            }
            val events = backend.events()
            assertEquals("MAX", events.ofType("estimatedAdRevenue").first().getValue("mediator").jsonPrimitive.content)
            // Only one bidResponse needs isFilled true; others may report no fill.
            assertTrue(events.ofType("bidResponse").any { it.getValue("isFilled").jsonPrimitive.content == "true" })
            // cpmFloorAdUnitId on adHidden holds the strategy unit that was shown, not the
            // "pub-rew" the caller passed.
            assertEquals(show.shownAd!!.adUnitId, events.ofType("adHidden").first().getValue("cpmFloorAdUnitId").jsonPrimitive.content)
        }
    }
}
