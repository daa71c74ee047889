package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// The serialization plugin builds the sealed serializer over CustomEvent, ImpressionEvent,
// InstallEvent, PurchaseEvent and SessionStartEvent.
@Serializable
sealed class CoreEvent(): BaseEvent() {
    /**
     * Raw JsonElement values let each key hold any JSON shape.
     */
    abstract val customPayload: Map<String, JsonElement>?
}
