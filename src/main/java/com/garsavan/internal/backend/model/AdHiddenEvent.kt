/*
 * Defines the serializable record of an ad being hidden, carrying the AdEvent fields plus an
 * optional placementTag; mediationCountryCode and environmentAttributes default to null when
 * omitted.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded polymorphically as AdEvent, the serial name adHidden identifies this subclass and
 * matches the eventType value fixed in the body.
 */
@Serializable
@SerialName("adHidden")
data class AdHiddenEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val requestId: String,
    override val adLoadId: String,
    override val cpmFloorAdUnitId: String,
    override val adFormat: String,
    override val adSource: String?,
    override val creativeId: String?,
    override val mediationCountryCode: String? = null,
    override val isHoldout: Boolean?,
    override val initOutcome: InitOutcome?,
    val placementTag: String?,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : AdEvent() {
    // Always written, even though it holds the default value.
    @EncodeDefault
    override val eventType: String = "adHidden"
}
