/*
 * Holds feature switches decoded with kotlinx.serialization, and any flag missing from the input
 * stays false.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlags(
    val rewardedInterstitialFallbackEnabled: Boolean = false,
) {
    /**
     * Prints the flags as an indented brace block.
     */
    override fun toString(): String =
        """
        |    {
        |      rewardedInterstitialFallbackEnabled: ${rewardedInterstitialFallbackEnabled}
        |    }
        """.trimMargin()
}
