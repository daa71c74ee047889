/*
 * Checks that the MAX utility calls on UnityBridge answer through the AppLovin SDK: the country
 * code, tablet and mute state, and the debugger open count. Also checks how trackEvent turns a
 * JSON object into string parameters.
 */
package com.garsavan.unity_bridge

import com.applovin.sdk.AppLovinStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeMaxUtilitiesTest {

    @Test
    fun theMaxUtilitiesAnswerThroughTheSdkAndTrackEventParsesItsParameters() {
        AppLovinStandIn.setCountryCode("DE")
        UnityTestSupport.startGame().use {
            assertTrue(UnityBridge.isSuccessfullyInitialized())
            assertEquals("DE", UnityBridge.getCountryCode())
            assertFalse(UnityBridge.isTablet())
            UnityBridge.setMuted(true)
            assertTrue(UnityBridge.isMuted())
            UnityBridge.showMediationDebugger()
            assertEquals(1, AppLovinStandIn.mediationDebuggerShowCount())

            // JSON nulls are dropped and nested values kept as JSON text; broken JSON sends no parameters.
            UnityBridge.trackEvent("purchase", """{"sku": "gem", "count": 2, "gone": null, "meta": {"a": 1}}""")
            UnityBridge.trackEvent("level", "{broken")
            val tracked = AppLovinStandIn.trackedEvents().associate { it.key to it.value }
            // The number 2 becomes the string "2", "gone" is absent, and meta is written back
            // without spaces as {"a":1}.
            assertEquals(mapOf("sku" to "gem", "count" to "2", "meta" to """{"a":1}"""), tracked["purchase"])
            // The broken JSON still records a level event, but with an empty parameter map.
            assertEquals(emptyMap<String, String>(), tracked["level"])
        }
    }
}
