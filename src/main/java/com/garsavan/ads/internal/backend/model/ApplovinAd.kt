/*
 * Serializable ad record whose four string fields have no defaults, so each is required when
 * decoded.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplovinAd(
    val adFormat: String,
    val countryCode: String,
    val platform: String,
    val requestId: String,
)
