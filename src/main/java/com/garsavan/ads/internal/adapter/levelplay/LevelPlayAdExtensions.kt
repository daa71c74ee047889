/*
 * Converts LevelPlay error, ad-info and impression-data objects into the SDK's own error and ad
 * records, with the caller supplying request id, load id and format, and passes on a reported
 * country.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdInternalDto
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import java.util.Objects

/**
 * Objects.requireNonNull throws a NullPointerException when LevelPlay gives no error message, so
 * that case fails here.
 */
internal fun LevelPlayAdError.toGarsavanAdError(adUnitId: String?): GarsavanAdError {
    return GarsavanAdError(
        Objects.requireNonNull(errorMessage),
        adUnitId,
        errorCode
    )
}

internal fun LevelPlayAdInfo.toGarsavanAdInternal(
    requestId: String,
    adLoadId: String,
    adFormat: String,
    overrideBidFloor: Double? = null
): GarsavanAdInternal {
    // A blank precision becomes null, so empty and missing precision look the same downstream.
    return GarsavanAdInternalDto(
        requestId,
        adLoadId,
        adUnitId,
        revenue,
        adNetwork,
        null,
        adFormat,
        creativeId,
        null,
        null,
        precision?.takeIf { it.isNotBlank() },
        null,
        overrideBidFloor
    )
}

internal fun LevelPlayImpressionData.toGarsavanAdInternal(
    requestId: String,
    adLoadId: String,
    adFormat: String,
    overrideBidFloor: Double? = null
): GarsavanAdInternal {
    // Unlike the ad-info version, this passes the placement and swaps in a fallback when
    // mediationAdUnitId is null.
    return GarsavanAdInternalDto(
        requestId,
        adLoadId,
        mediationAdUnitId ?: "",
        revenue,
        adNetwork,
        placement,
        adFormat,
        creativeId,
        null,
        null,
        precision?.takeIf { it.isNotBlank() },
        null,
        overrideBidFloor
    )
}

// Passes the country reported with the ad info on, unless it is blank.
internal fun LevelPlayAdInfo.notifyCountry(onCountryReceived: ((String) -> Unit)?) {
    // isBlank also treats whitespace-only values as absent, and nothing runs when the callback is
    // null.
    country.takeIf { !it.isBlank() }?.let { onCountryReceived?.invoke(it) }
}
