/*
 * Immutable record of one served ad's bid floors, fallback flag and consent state.
 */
package com.garsavan.ads.internal.adapter

import com.garsavan.ads.internal.ConsentSnapshot

data class ServedAdSnapshot(
    val overrideBidFloor: Double?,
    val isFallback: Boolean,
    val bidFloor: Double,
    val consent: ConsentSnapshot
)
