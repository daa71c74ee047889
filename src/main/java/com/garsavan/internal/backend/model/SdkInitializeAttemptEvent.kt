/*
 * Serializable event for one SDK initialization attempt, carrying the event id, app id, event
 * time, user id and optional environment attributes that BaseEvent declares.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name sdkInitializeAttempt identifies this subclass when kotlinx.serialization encodes
 * or decodes a BaseEvent polymorphically.
 */
@Serializable
@SerialName("sdkInitializeAttempt")
internal data class SdkInitializeAttemptEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val environmentAttributes: EnvironmentAttributes? = null
): BaseEvent() {
    // Always written out, even though it holds the default value
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val eventType: String = "sdkInitializeAttempt"
}
