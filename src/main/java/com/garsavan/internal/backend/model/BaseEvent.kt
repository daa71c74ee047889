/*
 * Sealed serializable base declaring the id, time, app, user and optional environment fields each
 * event subclass must supply.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
sealed class BaseEvent {
    abstract val eventType: String
    abstract val eventId: String
    abstract val eventTime: Long
    abstract val appId: String
    abstract val userId: String
    abstract val environmentAttributes: EnvironmentAttributes?
}
