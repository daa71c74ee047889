/*
 * Serializable configuration with optional feature flags and ad formats, both defaulting to null
 * when missing.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class AdsConfiguration(
    val featureFlags: FeatureFlags? = null,
    val adFormats: AdFormats? = null
) {
    /**
     * trimMargin strips each line up to its '|', giving an indented brace block where an absent
     * field prints as null.
     */
    override fun toString(): String =
        """
        |  {
        |    featureFlags: ${featureFlags?.toString() ?: "null"},
        |    adFormats: ${adFormats?.toString() ?: "null"}
        |  }
        """.trimMargin()
}
