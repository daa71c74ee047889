/*
 * Unserialized ad unit settings; only the request-level bid floor pair may be null.
 */
package com.garsavan.ads.internal.model

internal data class ApplovinAdUnit(
    val adUnitId: String,
    val timeoutSecs: Long,
    val requestLevelBidFloor: Pair<String, Double>?,
    val bidFloor: Double,
    val lowCpmShowPercentage: Float,
)
