/*
 * Sealed serializable event base; every subclass must supply a non-null map of user state
 * attributes.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
sealed class StateUpdateEvent : BaseEvent() {
    abstract val userStateAttributes: Map<String, JsonElement>
}
