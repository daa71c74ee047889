/*
 * Checks the case with neither an init answer from the server nor a cached config. The SDK puts
 * the user in HOLDOUT, marks it forced, and still loads the caller's own unit through LevelPlay.
 */
package com.garsavan

import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForcedHoldoutTest {

    @Test
    fun withNoServerAnswerAndNoCacheTheUserIsForcedIntoHoldout() {
        SdkTestSupport.goOnline()
        // init = false makes the backend give no init answer. No ConfigCache entry is written
        // first, unlike ConfigFallbackTest.
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = false, init = false)).use {
            val smartFloors = AdsTestSupport.initialize(GarsavanMediationType.LevelPlay).smartFloors!!
            assertEquals(GarsavanUserGroup.HOLDOUT, smartFloors.userGroup)
            assertTrue(smartFloors.isForcedHoldout)
            // A forced holdout user still loads its own units.
            assertEquals("my-inter", AdsTestSupport.load(rewarded = false, adUnitId = "my-inter").ad!!.adUnitId)
        }
    }
}
