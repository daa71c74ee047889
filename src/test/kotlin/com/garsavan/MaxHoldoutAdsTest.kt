package com.garsavan

import com.garsavan.ads.CallbackDelivery
import com.garsavan.ads.GarsavanAds
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaxHoldoutAdsTest {

    @Test
    fun aHoldoutUserLoadsItsOwnUnitsAndAShowWithNothingLoadedFails() {
        SdkTestSupport.goOnline()
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = true)).use {
            val response = AdsTestSupport.initialize(GarsavanMediationType.MAX)
            assertEquals(GarsavanUserGroup.HOLDOUT, response.smartFloors!!.userGroup)
            assertFalse(response.smartFloors!!.isForcedHoldout)

            // Nothing is loaded yet: the show fails, naming the holdout user's own unit.
            val failed = AdsTestSupport.show(rewarded = true, adUnitId = "my-rew", last = "failed")
            assertEquals(listOf("failed"), failed.calls)
            assertEquals("my-rew", failed.error!!.adUnitId)

            assertEquals("my-inter", AdsTestSupport.load(rewarded = false, adUnitId = "my-inter").ad!!.adUnitId)
            assertEquals("my-rew", AdsTestSupport.load(rewarded = true, adUnitId = "my-rew").ad!!.adUnitId)
            assertTrue(GarsavanSdk.Ads.isInterstitialReady("my-inter"))
            assertFalse(GarsavanSdk.Ads.isInterstitialReady("another-unit"))

            // With NATIVE_THREAD the revenue callback runs at once where the SDK received the
            // revenue, not on the main thread, so it isn't ordered with the posted callbacks.
            GarsavanAds.revenueCallbackDelivery = CallbackDelivery.NATIVE_THREAD
            val show = AdsTestSupport.show(rewarded = false, adUnitId = "my-inter")
            assertEquals(listOf("shown", "clicked", "hidden"), show.calls - "revenue")
            assertTrue("revenue" in show.calls)
            assertEquals(false, show.revenueOnMainThread)
            assertEquals("my-inter", show.shownAd!!.adUnitId)
        }
    }
}
