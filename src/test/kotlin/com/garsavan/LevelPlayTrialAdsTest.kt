/*
 * Covers a trial user on LevelPlay, both end to end and at the adapter level. The first test
 * initializes against a backend that keeps the user out of holdout, then waits for the strategy.
 * It loads and shows a rewarded ad whose unit comes from AdsTestSupport.rewardedUnits, not from
 * the "pub-rew" the caller names, and polls until the ad events reach the backend. The second test
 * builds LevelPlay interstitial and rewarded adapters directly and uses loadedRevenue to see which
 * floor each load used.
 */
package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.internal.adapter.FullscreenAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInterstitialAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayRewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LevelPlayTrialAdsTest {

    @Test
    fun aTrialUserLoadsTheStrategyUnitsThroughLevelPlayAndIsRewarded() {
        SdkTestSupport.goOnline()
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = false)).use { backend ->
            assertEquals(GarsavanUserGroup.TRIAL, AdsTestSupport.initialize(GarsavanMediationType.LevelPlay).smartFloors!!.userGroup)
            // The load below is checked against the strategy units, so the strategy must be in
            // place before it.
            AdsTestSupport.awaitStrategy()

            val rewarded = AdsTestSupport.load(rewarded = true, adUnitId = "pub-rew")
            assertTrue(rewarded.ad!!.adUnitId in AdsTestSupport.rewardedUnits)
            assertTrue(GarsavanSdk.Ads.isRewardedReady("pub-rew"))

            val show = AdsTestSupport.show(rewarded = true, adUnitId = "pub-rew")
            assertEquals(listOf("shown", "revenue", "clicked", "rewarded", "hidden"), show.calls)

            val expected = listOf("bidResponse", "estimatedAdRevenue", "adClicked", "adHidden")
            awaitUntil("ad events at the backend") {
                SdkTestSupport.pauseApp()
                expected.all { backend.events().ofType(it).isNotEmpty() }
            }
            assertEquals("LevelPlay", backend.events().ofType("bidResponse").first().getValue("mediator").jsonPrimitive.content)
        }
    }

    @Test
    fun aNewOverrideFloorReachesTheNextLoadOfTheSameUnit() {
        val context = RuntimeEnvironment.getApplication()
        val ads = listOf(
            LevelPlayInterstitialAd(context, "inter-hi", bidFloor = 4.0, overrideBidFloor = 4.0),
            LevelPlayRewardedAd(context, "rew-hi", bidFloor = 6.0, overrideBidFloor = 6.0),
        )
        for (ad in ads) {
            // Before any update, a load uses the override floor given at construction: 4.0 for the
            // interstitial and 6.0 for the rewarded ad.
            assertEquals(ad.overrideBidFloor, loadedRevenue(ad))
            // After the update, the next load reports 2.5, not 2.0. So the second value, the
            // override floor, is what the load used.
            ad.updateBidFloor(2.0, 2.5)
            assertEquals(2.5, loadedRevenue(ad))
        }
    }

    /** The stand-in reports the floor that its ad was built with as the loaded revenue. */
    private fun loadedRevenue(ad: FullscreenAd): Double? {
        // loadAd runs on Dispatchers.Default while awaitUntil idles the main looper on the test
        // thread, so any work the load posts there can run. Blocking on await alone would leave
        // that looper undriven.
        val load = CoroutineScope(Dispatchers.Default).async { ad.loadAd("load", "request") }
        awaitUntil("load of ${ad.adUnitId}") { load.isCompleted }
        // The load has already finished by this point, so await just reads the result; true means
        // it succeeded.
        assertTrue(runBlocking { load.await() })
        return ad.revenue
    }
}
