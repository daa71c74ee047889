/*
 * Decodes an optional ads configuration from JSON; either key spelling is accepted, and an absent
 * key leaves it null.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class AdsConfigurationResponse(
    @JsonNames("adsConfiguration", "ads_configuration")
    val adsConfiguration: AdsConfiguration? = null,
) {
    /**
     * Renders an indented, multi-line text block.
     */
    override fun toString(): String =
        """
        |AdsConfigurationResponse:
        |  adsConfiguration: $adsConfiguration
        """.trimMargin()
}
