/*
 * Checks that the consent and do-not-sell flags set through UnityBridge are written into the
 * bidResponse events the backend receives. Each event keeps the values that were current when its
 * ad loaded.
 */
package com.garsavan.unity_bridge

import com.garsavan.SdkTestSupport
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgePrivacyTest {

    @Test
    fun consentAndDoNotSellFromTheGameAreStampedIntoAdEvents() {
        UnityTestSupport.startGame().use { backend ->
            UnityBridge.setHasUserConsent(true)
            UnityBridge.setDoNotSell(true)
            UnityTestSupport.load(rewarded = false, "game-inter")
            UnityBridge.setDoNotSell(false)
            UnityTestSupport.load(rewarded = true, "game-rew")

            awaitUntil("bid responses at the backend") {
                // pauseApp is called on every poll, and the wait ends only once two bidResponse
                // events have reached the backend.
                SdkTestSupport.pauseApp()
                backend.events().ofType("bidResponse").size == 2
            }
            val stamps = backend.events().ofType("bidResponse").map {
                listOf(it.getValue("hasUserConsent"), it.getValue("doNotSell")).map { v -> v.jsonPrimitive.boolean }
            }
            // The interstitial loaded with doNotSell true, and the rewarded ad loaded after it was
            // set to false; consent stayed true for both.
            assertEquals(listOf(listOf(true, true), listOf(true, false)), stamps)
        }
    }
}
