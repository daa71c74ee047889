package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal

/**
 * Records one load attempt of a sequence as a bid response: the ad, the placement format, whether
 * the user is in holdout, and the failure message (null for a fill).
 */
internal typealias TrackAdSequentialCall =
    (ad: GarsavanAdInternal, placementFormat: GarsavanAdFormatType, isHoldout: Boolean, errorMessage: String?) -> Unit

/** Records a load skipped because its ad unit is cooling down: ad unit id, format, request id. */
internal typealias TrackCooldownSkip = (adUnitId: String, adFormat: String, requestId: String) -> Unit
