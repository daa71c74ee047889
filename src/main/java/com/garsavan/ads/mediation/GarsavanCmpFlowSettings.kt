package com.garsavan.ads.mediation

import com.applovin.sdk.AppLovinSdkConfiguration

/**
 * Consent (CMP) flow settings that MAX applies before it initializes; null URIs and geography are
 * left to MAX's own defaults.
 */
data class GarsavanCmpFlowSettings(
    val enabled: Boolean,
    val showTermsAndPrivacyPolicyAlertInGdpr: Boolean = false,
    val privacyPolicyUri: String? = null,
    val termsOfServiceUri: String? = null,
    val debugUserGeography: AppLovinSdkConfiguration.ConsentFlowUserGeography? = null,
)
