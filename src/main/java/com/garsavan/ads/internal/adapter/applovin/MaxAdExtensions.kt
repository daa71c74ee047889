/*
 * Converts AppLovin MAX SDK result objects into the library's own types: errors, loaded ads,
 * waterfall info and per-network responses. Converting a loaded ad also converts its waterfall,
 * which maps each network response in turn, so the result carries the whole waterfall tree.
 * Missing or blank SDK values are normalised along the way. Blank strings become null, and absent
 * network fields become empty strings or -1.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdInternalDto
import com.garsavan.ads.GarsavanAdNetworkResponse
import com.garsavan.ads.GarsavanAdWaterfallInfo

/**
 * The ad unit id comes from the caller and may be null; message and code are copied from the error
 * unchanged.
 */
internal fun MaxError.toGarsavanAdError(adUnitId: String?): GarsavanAdError {
    return GarsavanAdError(
        message = message,
        adUnitId = adUnitId,
        code = code
    )
}

internal fun MaxAd.toGarsavanAdInternal(
    requestId: String,
    adLoadId: String,
    overrideBidFloor: Double? = null
): GarsavanAdInternal {
    // requestId and adLoadId come from the caller, and overrideBidFloor stays null unless one is
    // passed. A blank networkPlacement or revenuePrecision becomes null, for example "" or " "
    // gives null. A null waterfall also stays null.
    return GarsavanAdInternalDto(
        requestId = requestId, adLoadId = adLoadId, adUnitId = adUnitId, revenue = revenue,
        networkName = networkName, placementTag = placement, adFormat = format.label,
        creativeId = creativeId, latency = requestLatencyMillis,
        networkPlacement = networkPlacement.takeIf { it.isNotBlank() },
        revenuePrecision = revenuePrecision.takeIf { it.isNotBlank() },
        waterfallInfo = waterfall?.toGarsavanWaterfallInfo(),
        overrideBidFloor = overrideBidFloor
    )
}

internal fun MaxNetworkResponseInfo.toGarsavanNetworkResponse(): GarsavanAdNetworkResponse {
    // Every load state other than AD_LOADED and FAILED_TO_LOAD, for instance one never tried, is
    // reported as "not_attempted".
    val status = when (adLoadState) {
        MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> "loaded"
        MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD -> "failed_to_load"
        else -> "not_attempted"
    }
    return GarsavanAdNetworkResponse(
        adLoadState = status,
        networkName = mediatedNetwork?.name ?: "",
        adapterClassName = mediatedNetwork?.adapterClassName ?: "",
        adapterVersion = mediatedNetwork?.adapterVersion ?: "",
        sdkVersion = mediatedNetwork?.sdkVersion ?: "",
        initializationStatus = mediatedNetwork?.initializationStatus?.code ?: -1,
        isBidding = isBidding,
        latencyMillis = latencyMillis,
        errorCode = error?.code,
        errorMessage = error?.message
    )
}

internal fun MaxAdWaterfallInfo.toGarsavanWaterfallInfo(): GarsavanAdWaterfallInfo = GarsavanAdWaterfallInfo(
    name = name,
    testName = testName,
    latencyMillis = latencyMillis,
    networkResponses = networkResponses.map { it.toGarsavanNetworkResponse() }
)
