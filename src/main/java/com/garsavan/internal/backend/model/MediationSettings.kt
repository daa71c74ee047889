/*
 * Holds two high-CPM mediation flags and an optional bid-floor override key.
 */
package com.garsavan.internal.backend.model

data class MediationSettings(
    val autoRetryHighCpm: Boolean,
    val backToBackHighCpm: Boolean,
    val overrideBidFloorKey: String? = null
)
