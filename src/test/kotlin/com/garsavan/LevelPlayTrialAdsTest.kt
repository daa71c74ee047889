package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelPlayTrialAdsTest {

    @Test
    fun aTrialUserLoadsTheStrategyUnitsThroughLevelPlayAndIsRewarded() {
        SdkTestSupport.goOnline()
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = false)).use { backend ->
            assertEquals(GarsavanUserGroup.TRIAL, AdsTestSupport.initialize(GarsavanMediationType.LevelPlay).smartFloors!!.userGroup)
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
}
