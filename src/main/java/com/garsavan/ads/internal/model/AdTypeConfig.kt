/*
 * Per-ad-type settings where every field has a default: no ad units, Strategy's default cooldown,
 * zero low-CPM percentage, no swap.
 */
package com.garsavan.ads.internal.model

internal data class AdTypeConfig(
    val adUnits: List<AdUnit> = emptyList(),
    val cooldownSeconds: Int = Strategy.DEFAULT_COOLDOWN_SECONDS,
    val lowCpmShowPercentage: Float = 0f,
    val swapRvInter: Boolean = false,
)
