/*
 * Holds serializable settings for one ad format; when a field is missing, kotlinx decoding falls
 * back to enabled, no first-show delay and no limits.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class AdFormatConfig(
    val enabled: Boolean = true,
    val firstShowDelay: Int = 0,
    val limits: List<AdLimit> = emptyList(),
) {
    /**
     * trimMargin strips each line up to its pipe, so the leading spaces after it survive and nest
     * the block.
     */
    override fun toString(): String = """
        |      {
        |        enabled: $enabled,
        |        firstShowDelay: $firstShowDelay,
        |        limits: [${limits.joinToString(", ") { it.toString() }}]
        |      }
        """.trimMargin()
}
