/*
 * Checks that each analytics call the Unity bridge exposes sends an event of the matching type to
 * the backend. The custom event uses its given name, "bossDefeated", as its event type. The test
 * polls with pauseApp until one event of every listed type has arrived. It then checks that the
 * custom event carries the user id "unity-player".
 */
package com.garsavan.unity_bridge

import com.garsavan.SdkTestSupport
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeAnalyticsTest {

    @Test
    fun eachAnalyticsLogCallOfTheGameReachesTheBackend() {
        UnityTestSupport.startGame().use { backend ->
            UnityBridge.logSessionStartEvent(null)
            UnityBridge.logPartialStateUpdateEvent("""{"coins": 1}""")
            UnityBridge.logFullStateUpdateEvent("""{"coins": 2}""")
            UnityBridge.logImpressionEvent(0.01, "banner", "MAX", "network-a", null, null)
            UnityBridge.logPurchaseEvent("gems", "USD", 0.99, "completed", null, null, null)
            UnityBridge.logInstallEvent(null)
            UnityBridge.logCustomEvent("bossDefeated", """{"boss": "dragon"}""")

            val types = listOf("sessionStart", "partialStateUpdate", "fullStateUpdate", "impression", "purchase", "install", "bossDefeated")
            awaitUntil("events at the backend") {
                SdkTestSupport.pauseApp()
                types.all { backend.events().ofType(it).isNotEmpty() }
            }
            // single() also fails if the custom event went out more than once.
            assertEquals("unity-player", backend.events().ofType("bossDefeated").single().getValue("userId").jsonPrimitive.content)
        }
    }
}
