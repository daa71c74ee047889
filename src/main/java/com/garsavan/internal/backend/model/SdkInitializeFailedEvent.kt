/*
 * Defines the serializable event recorded when SDK initialization fails, carrying a failure
 * message alongside the shared event fields declared by BaseEvent.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed for EncodeDefault; the serial name identifies this subclass when serialized
 * polymorphically, and environmentAttributes may be omitted, leaving null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("sdkInitializeFailed")
data class SdkInitializeFailedEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    val message: String,
    override val environmentAttributes: EnvironmentAttributes? = null
) : BaseEvent() {
    // Always written out, even though it holds its default value.
    @EncodeDefault
    override val eventType: String = "sdkInitializeFailed"
}
