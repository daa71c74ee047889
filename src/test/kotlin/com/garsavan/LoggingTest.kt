/*
 * Checks two logging outputs at once: listeners added to GarsavanLogger get the SDK's log lines,
 * and errors are posted to the remote debug log. System properties force remote logging on and
 * name its dataset and token. base_url is moved to a port with no listener, while remote_log_url
 * from startBackend still reaches the backend. So sending the custom event fails, and the failure
 * arrives at the backend as an ERROR entry with the events_send_exception code.
 */
package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.context
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    @Test
    fun logListenersGetTheSdkLogsAndErrorsReachTheRemoteDebugLog() {
        val lines = CopyOnWriteArrayList<String>()
        GarsavanLogger.enableLogs = true
        GarsavanLogger.addListener { tag, msg -> lines += "$tag $msg" }
        // The remote debug log is forced on for this user and sent to the backend stand-in, while
        // the events endpoint can't be reached, so sending events fails and is reported.
        SdkTestSupport.startBackend().use { backend ->
            ShadowSystemProperties.override("debug.garsavan.remote_log_force", "true")
            // The dataset name becomes the last part of the ingest path checked below: "sdk-test"
            // gives /v1/ingest/sdk-test.
            ShadowSystemProperties.override("debug.garsavan.remote_log_dataset", "sdk-test")
            ShadowSystemProperties.override("debug.garsavan.remote_log_token", "token-1")
            // This replaces the base_url that startBackend set and leaves remote_log_url on the
            // backend. That split makes the events fail while the debug logs arrive.
            ShadowSystemProperties.override("debug.garsavan.base_url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            SdkTestSupport.goOnline()

            GarsavanSdk.initialize(context, GarsavanInitConfig(SdkTestSupport.API_KEY, SdkTestSupport.APP_ID, "user-3"), null, null)
            GarsavanSdk.Analytics.logCustomEvent("opened", null)

            awaitUntil("a remote debug log entry") {
                SdkTestSupport.pauseApp()
                backend.received("debugLog").isNotEmpty()
            }
            val entry = backend.received("debugLog").first()
            assertEquals("/v1/ingest/sdk-test", entry.path)
            // The body must be a JSON array with exactly one entry, whose data object holds
            // severity and payload.
            val data = Json.parseToJsonElement(entry.body).jsonArray.single().jsonObject.getValue("data").jsonObject
            assertEquals("ERROR", data.getValue("severity").jsonPrimitive.content)
            assertEquals("events_send_exception", data.getValue("payload").jsonObject.getValue("code").jsonPrimitive.content)
            assertTrue(lines.any { it.startsWith("GarsavanSdk ") && it.contains("analytics-only mode") })
        }
    }
}
