/*
 * Models one estimated ad revenue event as a serializable AdEvent subtype. The overridden
 * properties fill the shared AdEvent fields, and the rest carry the amount, currency, placement,
 * mediator and consent flags.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault needs this experimental opt-in. Each field it marks is written even at its
 * default, so USD currency, false consent flags and the event type still appear. Unmarked defaults
 * such as overrideBidFloor may be dropped by formats that skip defaults.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("estimatedAdRevenue")
data class EstimatedAdRevenueEvent(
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
    override val mediationCountryCode: String?,
    override val isHoldout: Boolean?,
    override val initOutcome: InitOutcome?,
    val totalAmount: Double?,
    @EncodeDefault
    val currencyCode: String = "USD",
    val placementTag: String?,
    val placementFormat: String,
    val mediator: String,
    val overrideBidFloor: Double? = null,
    val isFallbackAdUnit: Boolean? = null,
    @EncodeDefault
    val hasUserConsent: Boolean = false,
    @EncodeDefault
    val doNotSell: Boolean = false,
    override val environmentAttributes: EnvironmentAttributes? = null
) : AdEvent() {
    // Serialized type tag; not part of the constructor, equals or toString.
    @EncodeDefault
    override val eventType: String = "estimatedAdRevenue"
}
