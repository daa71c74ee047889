/*
 * Turns an EventsRequest into a JSON object with a single "events" array, writing each event
 * through its own concrete serializer and a private Json instance. For each event, the nested
 * environment attributes are lifted to the top level of that event's object. For the ad, bid,
 * SDK-initialization and eviction event kinds, the "gaid" key is dropped from those attributes
 * first. Only JSON encoding works: decoding throws, and a non-JSON encoder gets a warning and no
 * output.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import p4.Logger2
import q8.FailureReporter

internal object EventsRequestSerializer : KSerializer<EventsRequest> {
    /**
     * Separate Json configuration used for every per-event and attribute encoding; encodeDefaults
     * false leaves out properties still at their default values, and explicitNulls false leaves
     * out null properties.
     */
    private val json =
        Json {
            encodeDefaults = false
            explicitNulls = false
        }

    /**
     * Declares one "events" element, but serialize does not walk this descriptor and writes a
     * JsonObject directly.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("EventsRequest") {
            element<List<BaseEvent>>("events")
        }

    /**
     * Any attempt to read an EventsRequest with this serializer fails with an exception.
     */
    override fun deserialize(decoder: Decoder): EventsRequest {
        throw UnsupportedOperationException("Deserialization is not supported")
    }

    override fun serialize(
        encoder: Encoder,
        value: EventsRequest,
    ) {
        // Only JsonEncoder offers encodeJsonElement, which the key merging below depends on; for
        // any other format the method returns after the warning without writing anything.
        if (encoder !is JsonEncoder) {
            Logger2.w("This serializer can be used only with Json")
            return
        }

        // Mapped in list order, so the output array keeps the order of value.events.
        val eventsJson =
            JsonArray(
                value.events.map { event ->
                    val isPurchase = event is PurchaseEvent
                    // The type checks are computed once so they serve both to choose the
                    // serializer and to decide below whether gaid is removed.
                    val isFullStateUpdateEvent = event is FullStateUpdateEvent
                    val isPartialStateUpdateEvent = event is PartialStateUpdateEvent
                    val isAdClicked = event is AdClickedEvent
                    val isAdHiddenEvent = event is AdHiddenEvent
                    val isAdShowFailedEvent = event is AdShowFailedEvent
                    val isBidResponseEvent = event is BidResponseEvent
                    val isEstimatedAdRevenueEvent = event is EstimatedAdRevenueEvent
                    val isAdReviewCreativeIdGeneratedEvent = event is AdReviewCreativeIdGeneratedEvent
                    val isSdkInitializeAttemptEvent = event is SdkInitializeAttemptEvent
                    val isSdkInitializeFailedEvent = event is SdkInitializeFailedEvent
                    val isSdkInitializeCompletedEvent = event is SdkInitializeCompletedEvent
                    val isEventEvictionEvent = event is EventEvictionEvent

                    // The first matching branch wins; for example, a PurchaseEvent is encoded with
                    // PurchaseEvent.serializer() and nothing else.
                    val eventJsonElement =
                        when {
                            isAdClicked -> json.encodeToJsonElement(AdClickedEvent.serializer(), event)
                            isAdHiddenEvent -> json.encodeToJsonElement(AdHiddenEvent.serializer(), event)
                            isAdShowFailedEvent -> json.encodeToJsonElement(AdShowFailedEvent.serializer(), event)
                            isBidResponseEvent -> json.encodeToJsonElement(BidResponseEvent.serializer(), event)
                            isEstimatedAdRevenueEvent -> json.encodeToJsonElement(EstimatedAdRevenueEvent.serializer(), event)
                            isAdReviewCreativeIdGeneratedEvent -> json.encodeToJsonElement(AdReviewCreativeIdGeneratedEvent.serializer(), event)
                            isSdkInitializeAttemptEvent -> json.encodeToJsonElement(SdkInitializeAttemptEvent.serializer(), event)
                            isSdkInitializeFailedEvent -> json.encodeToJsonElement(SdkInitializeFailedEvent.serializer(), event)
                            isSdkInitializeCompletedEvent -> json.encodeToJsonElement(SdkInitializeCompletedEvent.serializer(), event)
                            isEventEvictionEvent -> json.encodeToJsonElement(EventEvictionEvent.serializer(), event)
                            isPurchase -> json.encodeToJsonElement(PurchaseEvent.serializer(), event)
                            event is SessionStartEvent -> json.encodeToJsonElement(SessionStartEvent.serializer(), event)
                            event is InstallEvent -> json.encodeToJsonElement(InstallEvent.serializer(), event)
                            event is ImpressionEvent -> json.encodeToJsonElement(ImpressionEvent.serializer(), event)
                            event is CustomEvent -> json.encodeToJsonElement(CustomEvent.serializer(), event)
                            isFullStateUpdateEvent -> json.encodeToJsonElement(FullStateUpdateEvent.serializer(), event)
                            isPartialStateUpdateEvent -> json.encodeToJsonElement(PartialStateUpdateEvent.serializer(), event)
                            else -> {
                                // The return leaves serialize itself, not just the map lambda, so
                                // one unlisted event type means nothing at all is encoded for the
                                // request.
                                FailureReporter.fail()
                                return
                            }
                        }

                    // Ten kinds drop gaid: ad clicked, hidden, show failed, bid response,
                    // estimated revenue, creative id, the three SDK-initialization events and
                    // eviction. Purchase, session, install, impression, custom and state-update
                    // events keep it.
                    val shouldRemoveGaid = isAdClicked || isAdHiddenEvent ||
                            isAdShowFailedEvent || isBidResponseEvent || isEstimatedAdRevenueEvent ||
                            isAdReviewCreativeIdGeneratedEvent || isSdkInitializeAttemptEvent ||
                            isSdkInitializeFailedEvent || isSdkInitializeCompletedEvent ||
                            isEventEvictionEvent
                    // jsonObject throws if an event serializer produced anything other than a JSON
                    // object.
                    val originalJson = eventJsonElement.jsonObject
                    val environmentAttributes = event.environmentAttributes
                    val finalEventJson =
                        if (environmentAttributes != null) {
                            val extraEnvironmentAttributesJson =
                                json.encodeToJsonElement(
                                    EnvironmentAttributes.serializer(),
                                    environmentAttributes,
                                ).jsonObject
                            // A mutable copy lets gaid be removed without altering the encoded
                            // attribute object.
                            val environmentAttributesMap = extraEnvironmentAttributesJson.toMutableMap()
                            // remove gaid if shouldRemoveGaid is true
                            if (shouldRemoveGaid) {
                                environmentAttributesMap.remove("gaid")
                            }
                            // Flattens the event; for example,
                            // {"name":"x","environmentAttributes":{"os":"a"}} becomes
                            // {"name":"x","os":"a"}. Attribute keys are put after the event's own
                            // keys, so on a clash the attribute value wins.
                            buildJsonObject {
                                originalJson.forEach { (key, value) ->
                                    // Skip the environmentAttributes key we'll merge them
                                    if (key != "environmentAttributes") {
                                        put(key, value)
                                    }
                                }
                                // Merge all environment attributes keys at the event level
                                environmentAttributesMap.forEach { (key, value) ->
                                    put(key, value)
                                }
                            }
                        } else {
                            // If no environmentAttributes, check if we need to remove it from the original JSON
                            if (originalJson.containsKey("environmentAttributes")) {
                                // Strips the key so no event in the output carries a nested
                                // environmentAttributes entry.
                                buildJsonObject {
                                    originalJson.forEach { (key, value) ->
                                        if (key != "environmentAttributes") {
                                            put(key, value)
                                        }
                                    }
                                }
                            } else {
                                // Nothing to remove, so the encoded object is reused without
                                // copying.
                                originalJson
                            }
                        }
                    finalEventJson
                },
            )

        val requestJson =
            buildJsonObject {
                // The array is placed under "events", the same name as the descriptor's single
                // element.
                put("events", eventsJson)
            }

        encoder.encodeJsonElement(requestJson)
    }
}
