/*
 * Implements GarsavanAnalytics by turning every log call into a coroutine on the injected scope, so
 * callers return at once while JSON parsing and the repository call run later. Each method parses
 * its JSON string into a JsonObject inside that coroutine and hands it, with the plain arguments
 * unchanged, to the matching EventRepository extension function. Optional payloads that are null,
 * blank, invalid or not a JSON object become null, and the event is still sent. State-update
 * attributes are required, so the same inputs drop the event with a warning. Each call launches
 * its own coroutine, so the code here sets no order between events from separate calls.
 */
package com.garsavan.internal

import com.garsavan.GarsavanAnalytics
import com.garsavan.ads.internal.repository.logCustomEvent
import com.garsavan.ads.internal.repository.logFullStateUpdateEvent
import com.garsavan.ads.internal.repository.logImpressionEvent
import com.garsavan.ads.internal.repository.logInstallEvent
import com.garsavan.ads.internal.repository.logPartialStateUpdateEvent
import com.garsavan.ads.internal.repository.logPurchaseEvent
import com.garsavan.ads.internal.repository.logSessionStartEvent
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

internal class AnalyticsImpl(
    private val scope: CoroutineScope,
    val eventRepository: EventRepository
) : GarsavanAnalytics {
    override fun logCustomEvent(
        eventType: String,
        customPayloadJson: String?
    ) {
        scope.launch {
            // A blank or unparsable payload is sent as no payload
            val parsed = customPayloadJson
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            eventRepository.logCustomEvent(eventType, parsed)
        }
    }

    override fun logFullStateUpdateEvent(userStateAttributesJson: String) {
        scope.launch {
            // The argument is non-null, so a blank string becomes null here. runCatching covers
            // both a parse error and the failure of jsonObject when the top level is not an
            // object: "[1,2]" parses, but jsonObject throws, so parsed is null.
            val parsed = userStateAttributesJson
                .takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            // A null result means the input was blank, malformed or not an object, for example ""
            // or "{". The update is then never passed to the repository.
            if (parsed == null) {
                // The raw input is logged as given, so the warning shows exactly what failed to
                // parse.
                GarsavanLogger.warn(LOG_TAG, "logFullStateUpdateEvent: failed to parse userStateAttributesJson='$userStateAttributesJson', event dropped")
                return@launch
            }
            eventRepository.logFullStateUpdateEvent(parsed)
        }
    }

    override fun logImpressionEvent(
        value: Double,
        type: String,
        mediator: String,
        source: String,
        placement: String?,
        customPayloadJson: String?
    ) {
        // placement is nullable and goes to the repository untouched; only the payload is parsed.
        scope.launch {
            val parsed = customPayloadJson
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            eventRepository.logImpressionEvent(value, type, mediator, source, placement, parsed)
        }
    }

    override fun logInstallEvent(customPayloadJson: String?) {
        scope.launch {
            val parsed = customPayloadJson
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            eventRepository.logInstallEvent(parsed)
        }
    }

    override fun logPartialStateUpdateEvent(userStateAttributesJson: String) {
        scope.launch {
            val parsed = userStateAttributesJson
                .takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            // Same rule as the full update: attributes that do not yield a JSON object stop the
            // event before it reaches the repository.
            if (parsed == null) {
                GarsavanLogger.warn(LOG_TAG, "logPartialStateUpdateEvent: failed to parse userStateAttributesJson='$userStateAttributesJson', event dropped")
                return@launch
            }
            eventRepository.logPartialStateUpdateEvent(parsed)
        }
    }

    override fun logPurchaseEvent(
        productId: String,
        currencyCode: String,
        totalAmount: Double,
        status: String,
        errorCode: String?,
        referenceId: String?,
        customPayloadJson: String?
    ) {
        scope.launch {
            val parsed = customPayloadJson
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            // errorCode and referenceId may be null and are passed as received, with no checks on
            // status or amount.
            eventRepository.logPurchaseEvent(
                productId,
                currencyCode,
                totalAmount,
                status,
                errorCode,
                referenceId,
                parsed
            )
        }
    }

    override fun logSessionStartEvent(customPayloadJson: String?) {
        scope.launch {
            val parsed = customPayloadJson
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            eventRepository.logSessionStartEvent(parsed)
        }
    }

    companion object {
        /**
         * Tag used for the warnings about dropped state updates.
         */
        private const val LOG_TAG = "GarsavanAnalyticsImpl"
    }
}
