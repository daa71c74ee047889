/*
 * Holds a GPP consent field update (section, field and raw JSON value) and turns that value into a
 * plain Kotlin value.
 */
package com.usercentrics.sdk.unity.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

@Serializable
data class UnitySetGPPConsentArgs(
    val sectionName: String,
    val fieldName: String,
    val value: JsonElement
) {
    /**
     * Checks run boolean, int, then double, so 1 gives Int 1 and 1.5 gives Double 1.5. Other
     * primitives give their content, and objects or arrays give their JSON text.
     */
    fun resolveValue(): Any = when (value) {
        is JsonPrimitive -> when {
            value.booleanOrNull != null -> value.boolean
            value.intOrNull != null -> value.int
            value.doubleOrNull != null -> value.double
            else -> value.content
        }
        else -> value.toString()
    }
}
