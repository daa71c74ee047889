/*
 * Holds the backend's strategy reply, where both parts may be absent, and checks it for usable ad
 * units.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/** Strategy settings and ad units returned by the backend. */
@Serializable
internal data class FetchStrategyResponse(
    val settings: StrategySettings? = null,
    val adUnits: StrategyAdUnits? = null,
) {
    fun hasAdUnits(): Boolean {
        // A missing adUnits gives false; otherwise one usable id in either list gives true.
        val units = adUnits ?: return false
        return units.interstitial.any { it.hasUsableAdUnitId } ||
            units.rewarded.any { it.hasUsableAdUnitId }
    }
}
