/*
 * Cleans and checks flat JSON event payloads held as maps of key to JsonElement.
 * correctPayloadStrings shortens over-long strings at the top level and one level into arrays, and
 * names each affected key in a warning. validatePayload enforces size limits, allowed value kinds
 * and single-type arrays, returning the first error message it finds or null. The two functions
 * share only the limit constants and the JsonElement helper checks, so they can be called in
 * either order.
 */
package com.garsavan.internal.backend.model

import com.garsavan.internal.util.GarsavanLogger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

const val MAX_PROPERTIES = 100

const val MAX_STRING_LENGTH = 200

/**
 * Appended after cutting, so a 250-character string becomes 200 + 14 = 214 characters, longer than
 * the limit.
 */
const val TRUNCATION_SUFFIX = "...[truncated]"

// ==================== Extension Functions ====================

fun String.truncate(maxLength: Int = MAX_STRING_LENGTH): String =
    if (length > maxLength) take(maxLength) + TRUNCATION_SUFFIX else this

fun JsonElement.isBoolean(): Boolean = this is JsonPrimitive && this.booleanOrNull != null
/**
 * JsonNull is a single object, so equality is enough to detect it.
 */
fun JsonElement.isNull(): Boolean = this == JsonNull
/**
 * longOrNull and doubleOrNull parse the content text, so a quoted string such as "12" also counts
 * as a number here; callers add isString checks where that matters.
 */
fun JsonPrimitive.isNumber(): Boolean =
    this.longOrNull != null || this.doubleOrNull != null

// ==================== Public Functions ====================

/**
 * Corrects string length in a JsonPrimitive if needed - returns a new primitive for strings, the same one otherwise
 */
fun JsonPrimitive.truncateIfNeeded(
    eventName: String,
    key: String
): JsonPrimitive =
    if (isString) JsonPrimitive(content.truncate(eventName, key)) else this

/**
 * Truncates a string if it exceeds maxLength, logging a warning
 */
fun String.truncate(
    eventName: String,
    key: String,
    maxLength: Int = MAX_STRING_LENGTH
): String {
    return if (length > maxLength) {
        GarsavanLogger.warn(
            "GarsavanAnalytics",
            "String too long in $eventName.$key, truncated"
        )
        take(maxLength) + TRUNCATION_SUFFIX
    } else {
        this
    }
}


/**
 * Corrects payload strings and truncates where necessary
 */
fun correctPayloadStrings(
    payload: Map<String, JsonElement>,
    eventName: String
): Map<String, JsonElement> {
    // Keys are kept as they are, and array elements are reported as key[index] in the warning.
    // Objects and arrays nested inside arrays pass through unchanged.
    return payload.mapValues { (key, value) ->
        when (value) {
            is JsonPrimitive -> value.truncateIfNeeded(eventName, key)

            is JsonArray -> JsonArray(value.mapIndexed { index, element ->
                when (element) {
                    is JsonPrimitive -> element.truncateIfNeeded(
                        eventName,
                        "$key[$index]"
                    )

                    else -> element
                }
            })

            else -> value
        }
    }
}


/**
 * Validates user event payload with common error handling
 */
fun validatePayload(
    payload: Map<String, JsonElement>,
    payloadName: String,

    ): String? {
    // The count is checked before any value, so 100 entries pass and 101 fail straight away.
    if (payload.size > MAX_PROPERTIES) {
        return "$payloadName has more than $MAX_PROPERTIES properties"
    }

    for ((key, value) in payload) {
        when (value) {
            is JsonPrimitive -> {
                // A primitive passes if it is a string, number, boolean or null.
                if (!value.isString &&
                    !value.isNumber() &&
                    !value.isBoolean() &&
                    !value.isNull()
                ) {
                    return "$payloadName['$key'] has illegal primitive type"
                }
            }

            is JsonArray -> {
                if (value.isNotEmpty()) {

                    // Arrays share the properties limit, so 101 elements are rejected. An empty
                    // array skips every check.
                    if (value.size > MAX_PROPERTIES) {
                        return "$payloadName['$key'] has more than $MAX_PROPERTIES elements"
                    }

                    // The first element fixes the type the whole array must have. For ["a", 1] the
                    // 1 fails the string check, and an array starting with null reaches the
                    // illegal-type branch.
                    val firstElement = value.first()
                    if (firstElement is JsonPrimitive && firstElement.isString) {
                        if (!value.all { it is JsonPrimitive && it.isString }) {
                            return "$payloadName['$key'] must be an array of strings"
                        }
                    } else if (firstElement is JsonPrimitive && firstElement.isNumber()) {
                        // The isString check stops quoted numerals such as "5" from passing as
                        // numbers.
                        if (!value.all { it is JsonPrimitive && !it.isString && it.isNumber() }) {
                            return "$payloadName['$key'] must be an array of numbers"
                        }
                    } else if (firstElement is JsonPrimitive && firstElement.isBoolean()) {
                        if (!value.all { it is JsonPrimitive && !it.isString && it.isBoolean() }) {
                            return "$payloadName['$key'] must be an array of booleans"
                        }
                    } else {
                        return "$payloadName['$key'] has illegal array type"
                    }
                }
            }

            else -> {
                return "$payloadName['$key'] contains nested objects which are not allowed"
            }
        }
    }
    // A null result means the payload passed every check.
    return null
}
