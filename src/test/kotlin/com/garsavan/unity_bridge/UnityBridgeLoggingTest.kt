/*
 * Checks that setLogEnabled gates the SDK's log lines. A listener gathers every line, and the init
 * line is seen while logging is on. Of two unknown delivery modes, only the one sent while logging
 * was on shows up.
 */
package com.garsavan.unity_bridge

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeLoggingTest {

    @Test
    fun setLogEnabledTurnsTheSdkLogsOnAndOff() {
        val lines = CopyOnWriteArrayList<String>()
        GarsavanLogger.addListener { _, msg -> lines += msg }
        UnityBridge.setLogEnabled(true)
        UnityTestSupport.startGame().use {
            assertTrue(lines.any { it.contains("initializeWithUnitySdkVersion: test-app (analytics-only: false, cmp=false, unity=6000.0.1)") })

            UnityBridge.setLogEnabled(false)
            UnityBridge.setRevenueCallbackDelivery("sometimes")
            // "sometimes" was sent while logging was off and "never" while it was on, so the final
            // list must hold just "never".
            UnityBridge.setLogEnabled(true)
            UnityBridge.setRevenueCallbackDelivery("never")
            // Listeners are told on the main looper.
            awaitUntil("log listeners") { lines.any { it.contains("never") } }
            // The mode is read as the last word of each warning line.
            assertEquals(
                listOf("never"),
                lines.filter { it.contains("Unknown revenue callback delivery mode") }.map { it.substringAfterLast(' ') },
            )
        }
    }
}
