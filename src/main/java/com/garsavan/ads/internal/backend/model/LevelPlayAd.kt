/*
 * Serializable record carrying an ad's format, country code, platform and request id as plain
 * strings.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class LevelPlayAd(
    val adFormat: String,
    val countryCode: String,
    val platform: String,
    val requestId: String,
)
