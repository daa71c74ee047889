/*
 * Serializable set of optional per-format ad configs, where each format left out of the input
 * stays null and the "app_open" key maps to appOpen.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdFormats(
    val interstitial: AdFormatConfig? = null,
    val rewarded: AdFormatConfig? = null,
    val banner: AdFormatConfig? = null,
    @SerialName("app_open")
    val appOpen: AdFormatConfig? = null,
    val mrec: AdFormatConfig? = null,
) {
    /**
     * trimMargin strips each line up to its "|", keeping the indent, and each config prints
     * through its own toString.
     */
    override fun toString(): String = """
        |    {
        |      interstitial: ${interstitial},
        |      rewarded: ${rewarded},
        |      banner: ${banner},
        |      appOpen: ${appOpen},
        |      mrec: ${mrec}
        |    }
        """.trimMargin()
}
