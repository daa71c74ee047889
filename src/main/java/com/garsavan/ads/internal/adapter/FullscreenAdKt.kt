/*
 * Copies an instance's public ad fields one to one into a GarsavanAdDto; bidFloor, isFallback,
 * consent and error messages are not carried over. JvmName fixes the Java class name.
 */
@file:JvmName("FullscreenAdKt")

package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdDto

fun FullscreenAd.toGarsavanAd(): GarsavanAd {
    return GarsavanAdDto(
        adUnitId = adUnitId,
        revenue = revenue,
        networkName = networkName,
        placementTag = placementTag,
        adFormat = adFormat,
        creativeId = creativeId,
        latency = latency,
        networkPlacement = networkPlacement,
        revenuePrecision = revenuePrecision,
        waterfallInfo = waterfallInfo,
        overrideBidFloor = overrideBidFloor,
    )
}
