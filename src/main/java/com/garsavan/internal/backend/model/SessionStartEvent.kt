/*
 * Serializable session-start event with serial name "sessionStart", carrying identifiers and a
 * timestamp, plus custom payload and environment attributes that stay null unless given.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Represents the start of a session.
 */
@Serializable
@SerialName("sessionStart")
internal data class SessionStartEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val customPayload: Map<String, JsonElement>? = null,
    override val environmentAttributes: EnvironmentAttributes? = null
) : CoreEvent() {
    /**
     * EncodeDefault writes eventType even though it always equals its default, which kotlinx would
     * otherwise omit.
     */
    @EncodeDefault
    override val eventType: String = "sessionStart"
}
