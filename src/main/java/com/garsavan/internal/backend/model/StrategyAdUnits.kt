package com.garsavan.internal.backend.model

import com.garsavan.ads.internal.model.AdUnit
import kotlinx.serialization.Serializable

/**
 * Ad units grouped by ad format.
 *
 * Any field absent when decoding is left as an empty list.
 */
@Serializable
internal data class StrategyAdUnits(
    val interstitial: List<AdUnit> = emptyList(),
    val rewarded: List<AdUnit> = emptyList(),
    val banner: List<AdUnit> = emptyList(),
    val mrec: List<AdUnit> = emptyList(),
    val appOpen: List<AdUnit> = emptyList(),
)
