/*
 * Models a purchase event in the CoreEvent hierarchy for kotlinx.serialization, adding product,
 * currency, amount and status to the shared event fields.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * When encoded through CoreEvent, "purchase" is the discriminator value. Input may omit errorCode,
 * referenceId, customPayload and environmentAttributes, which then default to null.
 */
@Serializable
@SerialName("purchase")
data class PurchaseEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    val productId: String,
    val currencyCode: String,
    val totalAmount: Double,
    val status: String,
    val errorCode: String? = null,
    val referenceId: String? = null,
    override val customPayload: Map<String, JsonElement>? = null,
    override val environmentAttributes: EnvironmentAttributes? = null
) : CoreEvent() {
    // Always serialized, even though it holds the default value
    @EncodeDefault
    override val eventType: String = "purchase"
}
