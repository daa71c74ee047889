/*
 * Checks the payload rules. validatePayload returns a message naming the payload label and the
 * key, or null when the payload passes. correctPayloadStrings shortens long string values.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventValidationTest {

    @Test
    fun payloadLimits() {
        // 0..MAX_PROPERTIES is inclusive, so it builds MAX_PROPERTIES + 1 keys, one over the
        // limit. Dropping "k0" leaves exactly the limit, which passes.
        val tooMany = (0..MAX_PROPERTIES).associate { "k$it" to JsonPrimitive(it) as JsonElement }
        assertEquals("p has more than 100 properties", validatePayload(tooMany, "p"))
        assertNull(validatePayload(tooMany - "k0", "p"))

        assertEquals(
            "p['a'] must be an array of strings",
            validatePayload(mapOf("a" to JsonArray(listOf(JsonPrimitive("x"), JsonPrimitive(1)))), "p")
        )
        assertEquals(
            "p['a'] has illegal array type",
            validatePayload(mapOf("a" to JsonArray(listOf(JsonNull))), "p")
        )
        assertEquals(
            "p['o'] contains nested objects which are not allowed",
            validatePayload(mapOf("o" to JsonObject(emptyMap())), "p")
        )
        // JSON null values and empty arrays are both accepted.
        assertNull(validatePayload(mapOf("n" to JsonNull, "e" to JsonArray(emptyList())), "p"))
    }

    @Test
    fun longStringsAreTruncated() {
        val exact = "a".repeat(MAX_STRING_LENGTH)
        val corrected = correctPayloadStrings(
            mapOf("s" to JsonPrimitive(exact + "bc"), "t" to JsonArray(listOf(JsonPrimitive(exact)))),
            "event"
        )
        // "s" is two characters over MAX_STRING_LENGTH and is cut back to the limit plus
        // TRUNCATION_SUFFIX. The array element, exactly at the limit, is left unchanged.
        assertEquals(JsonPrimitive(exact + TRUNCATION_SUFFIX), corrected["s"])
        assertEquals(JsonArray(listOf(JsonPrimitive(exact))), corrected["t"])
    }
}
