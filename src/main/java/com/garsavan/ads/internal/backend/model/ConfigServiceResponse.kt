/*
 * Decoded config reply whose one field is null when its JSON key is absent.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigServiceResponse(
    // ad units
    @SerialName(value = "adunits_applovin")
    val adUnitsApplovin: AdUnitsResponse? = null,
)
