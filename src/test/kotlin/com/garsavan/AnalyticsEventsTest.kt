/*
 * Checks that each analytics call made after an analytics-only initialize reaches a local backend
 * as an event with the expected wire fields. The test logs one event of every kind, plus a custom
 * event whose name is refused. It then pauses the app repeatedly until every expected type has
 * arrived. Finally it checks the key and query of the first events request and the fields of the
 * decoded events.
 */
package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.context
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    @Test
    fun eachAnalyticsCallReachesTheBackendWithItsWireFieldsAndAnInvalidNameIsDropped() {
        SdkTestSupport.goOnline()
        // use closes the backend when the block ends, even when an assertion fails.
        SdkTestSupport.startBackend().use { backend ->
            val config = GarsavanInitConfig(SdkTestSupport.API_KEY, SdkTestSupport.APP_ID, "user-1")
            GarsavanSdk.initialize(context, config, null, null)
            val analytics = GarsavanSdk.Analytics

            analytics.logCustomEvent("levelUp", """{"level": 3, "tags": ["a", "b"]}""")
            // This name is expected to be dropped rather than sent, unlike levelUp.
            analytics.logCustomEvent("level_up", null)
            analytics.logPurchaseEvent("gems", "EUR", 4.99, "completed", null, "order-9", null)
            analytics.logImpressionEvent(0.02, "banner", "MAX", "network-a", "home", null)
            analytics.logInstallEvent(null)
            analytics.logSessionStartEvent("""{"source": "push"}""")
            analytics.logFullStateUpdateEvent("""{"coins": 10}""")
            analytics.logPartialStateUpdateEvent("""{"coins": 11}""")

            val expected = listOf(
                "levelUp", "purchase", "impression", "install", "sessionStart", "fullStateUpdate", "partialStateUpdate",
            )
            // Events are sent in batches when the app goes to the background.
            awaitUntil("events at the backend") {
                // The pause runs on every check of the wait, so events still queued at one pause
                // go out with a later one.
                SdkTestSupport.pauseApp()
                expected.all { backend.events().ofType(it).isNotEmpty() }
            }
            val events = backend.events()
            val request = backend.received("events").first()

            assertEquals(SdkTestSupport.API_KEY, request.apiKey)
            // The app id and user id travel as query parameters, not in the event body alone.
            assertTrue(request.query!!.contains("appId=${SdkTestSupport.APP_ID}") && request.query!!.contains("userId=user-1"))
            assertTrue(events.ofType("level_up").isEmpty())
            val custom = events.ofType("levelUp").single()
            // The custom payload string is parsed into JSON, so level arrives as the number 3, not
            // as text.
            assertEquals(JsonPrimitive(3), custom.getValue("customPayload").jsonObject["level"])
            assertEquals("user-1", custom.getValue("userId").jsonPrimitive.content)
            // Environment attributes are flattened into each event.
            assertEquals("android", custom.getValue("platform").jsonPrimitive.content)
            val purchase = events.ofType("purchase").single()
            assertEquals("EUR", purchase.getValue("currencyCode").jsonPrimitive.content)
            // A delta of 0.0 demands exactly 4.99.
            assertEquals(4.99, purchase.getValue("totalAmount").jsonPrimitive.double, 0.0)
            assertEquals("order-9", purchase.getValue("referenceId").jsonPrimitive.content)
            assertEquals("network-a", events.ofType("impression").single().getValue("adSourceName").jsonPrimitive.content)
            // The partial update's attributes carry coins as 11, which tells it apart from the
            // full update's 10.
            assertEquals(JsonPrimitive(11), events.ofType("partialStateUpdate").single().getValue("userStateAttributes").jsonObject["coins"])
        }
    }
}
