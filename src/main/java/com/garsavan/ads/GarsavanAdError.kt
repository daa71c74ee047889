package com.garsavan.ads

/**
 * Data class holding error information about an ad.
 */
data class GarsavanAdError(
    val message: String,
    val adUnitId: String?,
    val code: Int? = null,
)
