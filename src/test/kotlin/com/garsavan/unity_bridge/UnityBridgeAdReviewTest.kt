/*
 * Checks that the Unity bridge hands the creative id of a shown ad to the game's
 * UnityAdReviewListener. It also checks that this stops once the listener is set to null. One
 * interstitial is shown with the listener set, then a rewarded ad with it cleared.
 */
package com.garsavan.unity_bridge

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.ads.GarsavanAd
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeAdReviewTest {

    @Test
    fun theGamesListenerGetsTheCreativeIdOfEachShownAdUntilItIsCleared() {
        UnityTestSupport.startGame().use {
            val ids = CopyOnWriteArrayList<String>()
            UnityBridge.setAdReviewCreativeIdListener(object : UnityAdReviewListener {
                override fun onCreativeIdGenerated(creativeId: String, ad: GarsavanAd) {
                    ids += "$creativeId ${ad.adUnitId}"
                }
            })
            UnityTestSupport.load(rewarded = false, "game-inter")
            UnityTestSupport.show(rewarded = false, "game-inter")
            awaitUntil("creative id") { ids.isNotEmpty() }
            // The entry is the creative id, of the form unit id, slash, digits (e.g.
            // "game-inter/123"), then the ad's unit id.
            assertTrue(ids.single().matches(Regex("game-inter/\\d+ game-inter")))

            UnityBridge.setAdReviewCreativeIdListener(null)
            UnityTestSupport.load(rewarded = true, "game-rew")
            UnityTestSupport.show(rewarded = true, "game-rew")
            // Still one entry: the rewarded show after clearing added nothing.
            assertEquals(1, ids.size)
        }
    }
}
