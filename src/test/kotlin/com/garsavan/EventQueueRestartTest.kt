/*
 * Checks that analytics events which could not be sent are kept in local storage and go out after
 * a new EventsApiClient starts over that storage. The SDK is first pointed at a port with no
 * listener, so three custom events end up stored under EventsApiClient.PERSISTENCE_KEY as a JSON
 * array. A second client is then built by hand against a live backend. reconnect fires the network
 * callbacks, and the test passes when the ids received equal the ids that were stored.
 */
package com.garsavan

import androidx.lifecycle.ProcessLifecycleOwner
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.context
import com.garsavan.SdkTestSupport.events
import com.garsavan.internal.ApplicationLifecycleObserver
import com.garsavan.internal.backend.EventsApiClient
import com.garsavan.internal.network.ConnectivityMonitor
import com.garsavan.internal.service.SystemTimeProvider
import com.garsavan.internal.storage.LocalStorageImpl
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class EventQueueRestartTest {

    /**
     * Reads the stored queue straight from LocalStorageImpl and returns its eventId values. The
     * empty-string default means nothing is stored yet and gives an empty set. Every array entry
     * must carry an eventId, or getValue throws.
     */
    private fun persistedEventIds(): Set<String> = runBlocking {
        val raw = LocalStorageImpl(context).get(EventsApiClient.PERSISTENCE_KEY, "")
        if (raw.isEmpty()) emptySet() else Json.parseToJsonElement(raw).jsonArray
            .map { it.jsonObject.getValue("eventId").jsonPrimitive.content }.toSet()
    }

    @Test
    fun eventsThatWereNotSentSurviveARestartAndGoOutWhenTheNetworkReturns() {
        SdkTestSupport.goOnline()
        // The backend can't be reached at first: nothing listens on this port.
        val closedPort = ServerSocket(0).use { it.localPort }
        // pointSdkAt sets both the base URL and the remote log URL to the closed port, so sends
        // fail and the events stay queued.
        SdkTestSupport.pointSdkAt("http://127.0.0.1:$closedPort")
        GarsavanSdk.initialize(context, GarsavanInitConfig(SdkTestSupport.API_KEY, SdkTestSupport.APP_ID, "user-2"), null, null)
        // The payloads n = 0, 1, 2 make three separate events.
        repeat(3) { GarsavanSdk.Analytics.logCustomEvent("tapped", """{"n": $it}""") }

        // The loop waits until all three events sit in storage, pausing the app on each poll.
        awaitUntil("three events persisted") {
            SdkTestSupport.pauseApp()
            persistedEventIds().size == 3
        }
        // This is taken before the restart, so the comparison below is against exactly what was in
        // storage.
        val unsent = persistedEventIds()

        // A new start of the event client over the same local storage, with the backend up.
        BackendStandIn("{}").use { backend ->
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            // The instance is never called again. The test relies on the constructor alone to take
            // up the stored queue and react to connectivity. Its scope runs on Dispatchers.IO and
            // is not cancelled in this test.
            EventsApiClient(
                scope = scope,
                apiKey = SdkTestSupport.API_KEY,
                baseEndpoint = backend.start(),
                timeProvider = SystemTimeProvider(),
                applicationLifecycleObserver = ApplicationLifecycleObserver(scope, ProcessLifecycleOwner.get().lifecycle),
                localStorage = LocalStorageImpl(context),
                connectivityMonitor = ConnectivityMonitor(context),
                appId = SdkTestSupport.APP_ID,
                sdkVersion = "2.5.1",
                userId = "user-2",
            )
            awaitUntil("restored events sent on reconnect") {
                // This is repeated on each poll, so a network callback the client registers later
                // still gets onAvailable.
                SdkTestSupport.reconnect()
                // The check is >= rather than ==, because it only waits for arrival; the set
                // comparison below settles which events came.
                backend.events().size >= 3
            }
            // Both sides are sets, so duplicate sends of the same eventId would still compare
            // equal.
            assertEquals(unsent, backend.events().map { it.getValue("eventId").jsonPrimitive.content }.toSet())
        }
    }
}
