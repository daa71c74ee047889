package com.garsavan

/**
 * The analytics module: every call queues one event for the SDK's backend. JSON arguments are
 * parsed by the implementation; see [GarsavanSdk.Analytics].
 */
interface GarsavanAnalytics {
    fun logCustomEvent(eventType: String, customPayloadJson: String?)

    fun logFullStateUpdateEvent(userStateAttributesJson: String)

    fun logImpressionEvent(
        value: Double,
        type: String,
        mediator: String,
        source: String,
        placement: String?,
        customPayloadJson: String?
    )

    fun logInstallEvent(customPayloadJson: String?)

    fun logPartialStateUpdateEvent(userStateAttributesJson: String)

    fun logPurchaseEvent(
        productId: String,
        currencyCode: String,
        totalAmount: Double,
        status: String,
        errorCode: String?,
        referenceId: String?,
        customPayloadJson: String?
    )

    fun logSessionStartEvent(customPayloadJson: String?)
}
