/*
 * Models an install event as a serializable CoreEvent subtype tagged "install" for polymorphic
 * encoding, adding the app version to the shared event fields.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("install")
internal data class InstallEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    val appVersion: String,
    override val customPayload: Map<String, JsonElement>? = null,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : CoreEvent() {
    /**
     * EncodeDefault keeps this constant in the output even when the Json settings drop default
     * values.
     */
    @EncodeDefault
    override val eventType: String = "install"
}
