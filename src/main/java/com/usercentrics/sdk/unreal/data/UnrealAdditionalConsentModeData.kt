/*
 * Carries the Additional Consent string and its ad tech providers to the Unreal side.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.AdTechProvider
import kotlinx.serialization.Serializable

@Serializable
data class UnrealAdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<AdTechProvider>
)
