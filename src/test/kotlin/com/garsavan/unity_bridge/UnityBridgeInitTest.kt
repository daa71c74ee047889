/*
 * Checks how initializeWithUnitySdkVersion treats the game's JSON. Malformed text, a missing appId
 * and a lowercase mediation type each throw before the init callback runs. A full start reports
 * the holdout group and sends the Unity version inside a nested object of the init request.
 */
package com.garsavan.unity_bridge

import com.garsavan.GarsavanUserGroup
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeInitTest {

    @Test
    fun initParsesTheGamesJsonAndThrowsBackWhatItCannotParse() {
        var called = false
        // Records whether the init callback ever ran; the three failing calls must leave it false.
        val noInit = com.garsavan.GarsavanInitCallback { called = true }
        // Broken or incomplete JSON is thrown back to the game before the SDK starts.
        assertThrows(SerializationException::class.java) {
            UnityBridge.initializeWithUnitySdkVersion("{\"apiKey\": ", null, noInit, null, null, null)
        }
        val missing = assertThrows(IllegalStateException::class.java) {
            UnityBridge.initializeWithUnitySdkVersion("""{"apiKey": "k"}""", null, noInit, null, null, null)
        }
        assertEquals("appId is required in initConfigJson", missing.message)
        // The mediation type is matched case-sensitively.
        assertThrows(IllegalArgumentException::class.java) {
            UnityBridge.initializeWithUnitySdkVersion(UnityTestSupport.INIT_JSON, """{"mediationType": "max", "key": "k"}""", noInit, null, null, null)
        }
        assertTrue(!called)

        UnityTestSupport.startGame().use { backend ->
            assertEquals(GarsavanUserGroup.HOLDOUT, UnityTestSupport.initResponse.smartFloors!!.userGroup)
            // Searches the init request body for nested objects holding garsavanUnitySdk; single()
            // fails if none or more than one has that key.
            val device = Json.parseToJsonElement(backend.received("init").single().body).jsonObject
                .values.mapNotNull { it as? kotlinx.serialization.json.JsonObject }
                .single { "garsavanUnitySdk" in it }
            // This matches the version UnityTestSupport.startGame passes as its last argument.
            assertEquals("6000.0.1", device.getValue("garsavanUnitySdk").jsonPrimitive.content)
        }
    }
}
