package com.garsavan.internal.backend.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * CustomEvent represents a custom event in your app.
 *
 * You can use whatever name to identify the event using [eventType], it is your choice.
 *
 * @property eventType: Which event you want to track. Custom events are differentiated
 * by the same eventType.
 *
 * @property customPayload: Typically, Key-Value pairs. Key is String but value could be
 * Int, String, or Float value. `JsonElement` type indicates value could be different types of the JSON.
 *
 * ## Example
 * ```kotlin
 *  customEvent = CustomEvent(
 *      eventType = "customEvent",
 *      eventId = uuid,
 *      appId = getAppId(),
 *      eventTime = System.currentTimeMillis(),
 *      userId = getUserId(),
 *      customPayload = mapOf(
 *          "game_uuid" to JsonPrimitive(56),
 *          "success" to JsonPrimitive(true)
 *      ),
 *  )
 * ```
 */
@Serializable
@SerialName("custom")
data class CustomEvent(
    override val eventType: String,
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val customPayload: Map<String, JsonElement>? = null,
    override val environmentAttributes: EnvironmentAttributes? = null
) : CoreEvent()
