/*
 * Holds consent-or-pay settings as a serializable data class with a default for every field.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input take their defaults: consent-or-pay off, vendor toggles shown,
 * and empty maps.
 */
@Serializable
internal data class ConsentOrPaySettings(
    val enableConsentOrPay: Boolean = false,
    val showTogglesForVendors: Boolean = true,
    val publisherRestrictions: Map<String, String> = emptyMap(),
    val specialFeatures: Map<String, String> = emptyMap()
)
