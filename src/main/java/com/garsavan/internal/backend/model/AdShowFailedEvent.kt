/*
 * Describes a failed ad show as a serializable subtype of AdEvent, registered under the serial
 * name "adShowFailed". It adds a required unfilledReason to the shared ad fields, and
 * environmentAttributes defaults to null.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Event sent when an ad fails to show.
 */
@Serializable
@SerialName("adShowFailed")
public data class AdShowFailedEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val requestId: String?,
    override val adLoadId: String?,
    override val cpmFloorAdUnitId: String?,
    override val adFormat: String,
    override val adSource: String?,
    override val creativeId: String?,
    override val mediationCountryCode: String?,
    override val isHoldout: Boolean?,
    override val initOutcome: InitOutcome?,
    val unfilledReason: String,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : AdEvent() {
    @EncodeDefault
    override val eventType: String = "adShowFailed"
}
