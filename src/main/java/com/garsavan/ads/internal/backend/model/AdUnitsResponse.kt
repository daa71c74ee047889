/*
 * Holds the decoded backend ad-unit settings; every field has a default, so keys missing from the
 * JSON become an empty list, true, or null.
 */
package com.garsavan.ads.internal.backend.model

import com.garsavan.ads.internal.model.AdUnit
import kotlinx.serialization.Serializable

@Serializable
internal data class AdUnitsResponse(
    val adUnits: List<AdUnit> = emptyList(),
    val inHoldout: Boolean = true,
    val dynamicKeyName: String? = null,
    val isParallelLoading: Boolean = true,
    val lowCpmShowPercentage: Float? = null
)
