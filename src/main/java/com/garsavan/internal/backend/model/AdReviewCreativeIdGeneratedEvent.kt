/*
 * Models a serializable ad event that records a generated creative ID along with the common
 * AdEvent fields. The @SerialName value and eventType hold the same string, so the type tag is
 * present as a regular field even when the event is encoded as its concrete type.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("adReviewCreativeIdGenerated")
internal data class AdReviewCreativeIdGeneratedEvent(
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
    override val environmentAttributes: EnvironmentAttributes? = null,
) : AdEvent() {
    // Always written, even though it equals its default.
    @EncodeDefault
    override val eventType: String = "adReviewCreativeIdGenerated"
}
