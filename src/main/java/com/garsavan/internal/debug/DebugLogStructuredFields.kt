/*
 * Models one debug log event's structured fields as a serializable record, with an optional trio
 * of error details.
 */
package com.garsavan.internal.debug

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * isHoldout accepts any JSON value, and the error fields serialize under dotted keys such as
 * "error.type" and default to null when no error exists.
 */
@Serializable
internal data class DebugLogStructuredFields(
    val eventType: String,
    val userId: String,
    val appId: String,
    val sdkVersion: String,
    val timestamp: Long,
    val isHoldout: JsonElement,
    val code: String,
    val message: String,
    @SerialName("error.type") val errorType: String? = null,
    @SerialName("error.message") val errorMessage: String? = null,
    @SerialName("error.stack") val errorStack: String? = null,
)
