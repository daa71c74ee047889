/*
 * Defines a serializable record of one SDK initialization run. It carries the shared event fields
 * it overrides from BaseEvent, plus the outcome, a timeout flag, optional settings, an optional
 * stored-data timestamp and two latency figures. environmentAttributes defaults to null, so
 * callers may omit it.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault, used below, is an experimental
 * kotlinx.serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("sdkInitializeCompleted")
internal data class SdkInitializeCompletedEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    public val isHoldout: Boolean,
    public val initOutcome: InitOutcome,
    public val didTimeout: Boolean,
    public val settings: InitSettingsPayload?,
    public val storedDataTimestamp: Long?,
    public val initializationLatencyMs: Long,
    public val garsavanInitializationLatencyMs: Long,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : BaseEvent() {
    // Always written so the event type discriminator is present in the payload
    @EncodeDefault
    override val eventType: String = "sdkInitializeCompleted"
}
