/*
 * Wraps the ad-unit settings found under the JSON key held in applovinAdUnitsConfigKey; that field
 * has no default, so decoding fails when the key is absent.
 */
package com.garsavan.ads.internal.backend.model

import androidx.annotation.VisibleForTesting
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigResponse(
    @SerialName(applovinAdUnitsConfigKey) val adUnitsResponse: AdUnitsResponse
)

@VisibleForTesting
internal const val applovinAdUnitsConfigKey = "adunits_applovin"
