package com.garsavan

/**
 * What [GarsavanSdk.initialize] reports: the smart-floors result (null in analytics-only mode) and
 * the internal user id the SDK uses.
 */
data class GarsavanInitResponse(
    val smartFloors: GarsavanSmartFloors?,
    val internalUserId: String,
)
