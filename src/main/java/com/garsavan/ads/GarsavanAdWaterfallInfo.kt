/*
 * Groups a named waterfall's latency with each network's response.
 */
package com.garsavan.ads

data class GarsavanAdWaterfallInfo(
    val name: String,
    val testName: String,
    val latencyMillis: Long,
    val networkResponses: List<GarsavanAdNetworkResponse>
)
