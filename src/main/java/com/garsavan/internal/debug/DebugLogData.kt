/*
 * Serializable log entry holding a service, a severity and a free-form JSON payload.
 */
package com.garsavan.internal.debug

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class DebugLogData(
    val service: String,
    val severity: String,
    val payload: JsonObject,
)
