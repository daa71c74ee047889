/*
 * Serializable mediation settings: two high-CPM flags, both off unless set, and a nullable
 * bid-floor override key with a fixed default.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ApplovinMediationSettings(
    val autoRetryHighCpm: Boolean = false,
    val backToBackHighCpm: Boolean = false,
    val overrideBidFloorKey: String? = DEFAULT_OVERRIDE_BID_FLOOR_KEY,
) {
    companion object {
        const val DEFAULT_OVERRIDE_BID_FLOOR_KEY = "jC7Fp"
    }
}
