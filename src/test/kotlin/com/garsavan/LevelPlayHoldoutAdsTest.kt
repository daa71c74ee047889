/*
 * Drives a holdout user through LevelPlay mediation. The backend marks the user inHoldout, so
 * loads use the unit ids the caller passes. LevelPlayStandIn is told before init to fail loads of
 * "empty-unit". That failed load must come back as an error naming that unit and leave it not
 * ready, while "my-inter" loads, is ready and shows.
 */
package com.garsavan

import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.unity3d.mediation.LevelPlayStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelPlayHoldoutAdsTest {

    @Test
    fun aHoldoutUserLoadsItsOwnUnitThroughLevelPlayAndANoFillIsReported() {
        SdkTestSupport.goOnline()
        LevelPlayStandIn.failLoads("empty-unit", 509, "No fill")
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = true)).use {
            assertEquals(GarsavanUserGroup.HOLDOUT, AdsTestSupport.initialize(GarsavanMediationType.LevelPlay).smartFloors!!.userGroup)

            assertEquals("my-inter", AdsTestSupport.load(rewarded = false, adUnitId = "my-inter").ad!!.adUnitId)
            assertTrue(GarsavanSdk.Ads.isInterstitialReady("my-inter"))
            val noFill = AdsTestSupport.load(rewarded = false, adUnitId = "empty-unit")
            assertEquals("empty-unit", noFill.error!!.adUnitId)
            assertFalse(GarsavanSdk.Ads.isInterstitialReady("empty-unit"))

            val show = AdsTestSupport.show(rewarded = false, adUnitId = "my-inter")
            // The order has no "rewarded" step, since this is an interstitial.
            assertEquals(listOf("shown", "revenue", "clicked", "hidden"), show.calls)
        }
    }
}
