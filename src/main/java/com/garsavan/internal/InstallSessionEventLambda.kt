/*
 * Suspending function object that turns an optional JSON string into a JsonObject or null and
 * passes it to the event repository's install or session-start logger.
 */
package com.garsavan.internal

import com.garsavan.ads.internal.repository.logInstallEvent
import com.garsavan.ads.internal.repository.logSessionStartEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

// kind 0 logs an install event, any other kind logs a session start event
internal class InstallSessionEventLambda(
    private val impl: AnalyticsImpl,
    private val json: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Blank text skips parsing. Malformed JSON or a non-object root such as "[1]"
                // throws inside runCatching, so the logger receives null instead.
                val parsed = json.takeIf { it.isNotBlank() }?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
                impl.eventRepository.logInstallEvent(parsed)
            }
            else -> {
                // Same parsing rule as the install branch.
                val parsed = json.takeIf { it.isNotBlank() }?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
                impl.eventRepository.logSessionStartEvent(parsed)
            }
        }
    }
}
