/*
 * Holds the serialized form of a self-reported impression, with the ad's value, currency, format
 * or precision, source and optional placement on top of the common CoreEvent fields.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * An ad impression that the app reports itself through Analytics.logImpressionEvent.
 */
@Serializable
@SerialName("impression")
internal data class ImpressionEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    val adValue: Double,
    val adCurrencyCode: String,
    val adFormatOrPrecision: String,
    val adSourceName: String,
    val adPlacement: String? = null,
    override val customPayload: Map<String, JsonElement>? = null,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : CoreEvent() {
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val eventType: String = "impression"
}
