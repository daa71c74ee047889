/*
 * Checks that setRevenueCallbackDelivery accepts only exact enum names. "main_thread" is ignored,
 * so NATIVE_THREAD stays and revenue arrives off the main thread until "MAIN_THREAD" switches it.
 */
package com.garsavan.unity_bridge

import com.garsavan.ads.CallbackDelivery
import com.garsavan.ads.GarsavanAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeRevenueDeliveryTest {

    @Test
    fun theDeliveryModeNamesWhereRevenueCallbacksRunAndAnUnknownNameChangesNothing() {
        UnityTestSupport.startGame().use {
            UnityBridge.setRevenueCallbackDelivery("NATIVE_THREAD")
            // Lowercase does not match, so this call leaves the mode unchanged.
            UnityBridge.setRevenueCallbackDelivery("main_thread")
            assertEquals(CallbackDelivery.NATIVE_THREAD, GarsavanAds.revenueCallbackDelivery)
            UnityTestSupport.load(rewarded = false, "game-inter")
            assertEquals(false, UnityTestSupport.show(rewarded = false, "game-inter").revenueOnMainThread)

            // Each show needs a fresh load, because a shown ad is no longer ready.
            UnityBridge.setRevenueCallbackDelivery("MAIN_THREAD")
            UnityTestSupport.load(rewarded = false, "game-inter")
            assertEquals(true, UnityTestSupport.show(rewarded = false, "game-inter").revenueOnMainThread)
        }
    }
}
