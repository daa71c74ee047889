package com.garsavan.ads.internal.model

import kotlinx.serialization.Serializable

/**
 * A single ad unit from the strategy, carrying its own per-ad-unit settings. [adUnitId] is the
 * identifier of the ad unit, [mediator] the mediator it belongs to, and [isFallback] flags a
 * fallback unit.
 *
 * [bidFloor] is the unit's bid floor; [overrideBidFloor] is an optional override of it.
 * [inCooldownGroup] marks the unit as part of its format's cooldown group.
 */
@Serializable
data class AdUnit(
    val adUnitId: String,
    val mediator: String = "",
    val isFallback: Boolean = false,
    val bidFloor: Double = 0.0,
    val overrideBidFloor: Double? = null,
    val inCooldownGroup: Boolean = false,
) {
    /**
     * True when [adUnitId] is not blank.
     */
    val hasUsableAdUnitId: Boolean get() = adUnitId.isNotBlank()
}
