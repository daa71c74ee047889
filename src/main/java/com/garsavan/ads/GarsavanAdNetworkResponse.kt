/*
 * Immutable record of one ad network's outcome within a waterfall, with nullable error details.
 */
package com.garsavan.ads

data class GarsavanAdNetworkResponse(
    val adLoadState: String,
    val networkName: String,
    val adapterClassName: String,
    val adapterVersion: String,
    val sdkVersion: String,
    val initializationStatus: Int,
    val isBidding: Boolean,
    val latencyMillis: Long,
    val errorCode: Int?,
    val errorMessage: String?
)
