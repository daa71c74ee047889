/*
 * Pairs an optional served-ad snapshot with the event stream of one show, and builds that snapshot
 * from a FullscreenAd.
 */
package com.garsavan.ads.internal.adapter

import kotlinx.coroutines.flow.Flow

data class ShowSession(
    val servedAd: ServedAdSnapshot?,
    val events: Flow<ShowEvent>
)

/**
 * Copies the four fields across one-to-one, in the constructor's parameter order.
 */
fun FullscreenAd.toServedAdSnapshot(): ServedAdSnapshot =
    ServedAdSnapshot(overrideBidFloor, isFallback, bidFloor, consentSnapshot)
