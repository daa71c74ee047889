@file:JvmName("GarsavanAdKt")

package com.garsavan.ads

internal fun GarsavanAdInternal.toGarsavanAd(): GarsavanAd {
    // Drops requestId and adLoadId. Arguments are positional, so they must match GarsavanAdDto's
    // parameter order.
    return GarsavanAdDto(
        adUnitId, revenue, networkName, placementTag, adFormat, creativeId, latency,
        networkPlacement, revenuePrecision, waterfallInfo, overrideBidFloor
    )
}
