/*
 * Checks the fullscreen ad path a Unity game takes through UnityBridge. Readiness is false before
 * a load, true after loads with and without a floor override, and false again once the
 * interstitial has been shown. Each show's callbacks are compared in order, and only the rewarded
 * one carries "rewarded".
 */
package com.garsavan.unity_bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeFullscreenAdsTest {

    @Test
    fun theGameLoadsChecksAndShowsInterstitialAndRewardedAds() {
        UnityTestSupport.startGame().use {
            assertFalse(UnityBridge.isInterstitialReady("game-inter"))
            // A holdout user loads the game's own units, with or without a bid floor override.
            assertEquals("game-inter", UnityTestSupport.load(rewarded = false, "game-inter", overrideBidFloor = 2.0).ad!!.adUnitId)
            assertEquals("game-rew", UnityTestSupport.load(rewarded = true, "game-rew", overrideBidFloor = -1.0).ad!!.adUnitId)
            assertTrue(UnityBridge.isInterstitialReady("game-inter"))
            assertTrue(UnityBridge.isRewardedReady("game-rew"))

            // The record keeps callbacks in arrival order, so this also requires revenue to come
            // before the click and hidden to come last.
            assertEquals(listOf("shown", "revenue", "clicked", "hidden"), UnityTestSupport.show(rewarded = false, "game-inter").calls)
            assertEquals(listOf("shown", "revenue", "clicked", "rewarded", "hidden"), UnityTestSupport.show(rewarded = true, "game-rew").calls)
            assertFalse(UnityBridge.isInterstitialReady("game-inter"))
        }
    }
}
