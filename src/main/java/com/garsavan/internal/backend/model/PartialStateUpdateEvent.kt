/*
 * Defines a serializable partial user-state update event, a StateUpdateEvent subtype that carries
 * user state attributes as raw JSON elements.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The serial name is the same string as the eventType default, and environmentAttributes may be
 * absent from the input, in which case it decodes as null.
 */
@Serializable
@SerialName("partialStateUpdate")
data class PartialStateUpdateEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val userStateAttributes: Map<String, JsonElement>,
    override val environmentAttributes: EnvironmentAttributes? = null
) : StateUpdateEvent() {
    // Always written, even though it only ever holds its default value
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val eventType: String = "partialStateUpdate"
}
