/*
 * Helpers that replace one map field on any concrete state-update or core event through its
 * data-class copy, and turn environment attributes into a JSON key map.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * When decoding, keys that the model classes do not declare are skipped rather than raising an
 * error.
 */
internal val defaultJson = Json {
    ignoreUnknownKeys = true
}

internal fun StateUpdateEvent.copyWith(userStateAttributes: Map<String, JsonElement>): StateUpdateEvent =
    when (this) {
        is FullStateUpdateEvent -> copy(userStateAttributes = userStateAttributes)
        is PartialStateUpdateEvent -> copy(userStateAttributes = userStateAttributes)
    }

internal fun CoreEvent.copyWith(customPayload: Map<String, JsonElement>?): CoreEvent =
    when (this) {
        is PurchaseEvent -> copy(customPayload = customPayload)
        is SessionStartEvent -> copy(customPayload = customPayload)
        is InstallEvent -> copy(customPayload = customPayload)
        is ImpressionEvent -> copy(customPayload = customPayload)
        is CustomEvent -> copy(customPayload = customPayload)
    }

internal fun EnvironmentAttributes.toJsonMap(includeGaid: Boolean = true): Map<String, JsonElement> {
    val map: Map<String, JsonElement> =
        defaultJson.encodeToJsonElement(EnvironmentAttributes.serializer(), this).jsonObject

    return if (includeGaid) {
        map
    } else {
        // Removes only the top-level "gaid" key; if that key is absent, the map keeps the same
        // entries.
        map - "gaid"
    }
}
