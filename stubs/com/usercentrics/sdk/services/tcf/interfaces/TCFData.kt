/*
 * Stand-in for the Usercentrics core SDK's TCF types (the TCF data, its purposes and vendors, and
 * the user's TCF decisions), written for this project with the members the Unreal bridge reads.
 */
package com.usercentrics.sdk.services.tcf.interfaces

import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.model.gvl.VendorUrl
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** The TCF purposes and vendors with the user's choices, and the TC string that encodes them. */
data class TCFData(
    val purposes: List<TCFPurpose>,
    val vendors: List<TCFVendor>,
    val tcString: String
)

@Serializable
data class TCFPurpose(
    val id: Int,
    val name: String,
    val consent: Boolean? = null,
    val legitimateInterestConsent: Boolean? = null
)

@Serializable
data class IdAndName(val id: Int, val name: String)

@Serializable
data class TCFVendorRestriction(val purposeId: Int, @Contextual val restrictionType: RestrictionType)

/** How long a vendor keeps data, in days. */
data class DataRetention(val stdRetention: Int?)

/** A vendor of the TCF vendor list; consent and legitimateInterestConsent are the user's. */
data class TCFVendor(
    val id: Int,
    val name: String,
    val policyUrl: String = "",
    val purposes: List<IdAndName> = emptyList(),
    val legitimateInterestPurposes: List<IdAndName> = emptyList(),
    val flexiblePurposes: List<IdAndName> = emptyList(),
    val specialPurposes: List<IdAndName> = emptyList(),
    val features: List<IdAndName> = emptyList(),
    val specialFeatures: List<IdAndName> = emptyList(),
    val dataCategories: List<IdAndName> = emptyList(),
    val restrictions: List<TCFVendorRestriction> = emptyList(),
    val showConsentToggle: Boolean = true,
    val showLegitimateInterestToggle: Boolean = false,
    val usesNonCookieAccess: Boolean = false,
    val deviceStorageDisclosureUrl: String? = null,
    val usesCookies: Boolean = false,
    val cookieRefresh: Boolean? = null,
    val cookieMaxAgeSeconds: Double? = null,
    val dataSharedOutsideEU: Boolean? = null,
    val dataRetention: DataRetention? = null,
    val vendorUrls: List<VendorUrl> = emptyList(),
    val consent: Boolean? = null,
    val legitimateInterestConsent: Boolean? = null
)

/** The user's TCF choices as the Unreal side sends them; an absent choice leaves the saved one. */
@Serializable
data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose> = emptyList(),
    val vendors: List<TCFUserDecisionOnVendor> = emptyList(),
    val adTechProviders: List<AdTechProviderDecision> = emptyList()
)

@Serializable
data class TCFUserDecisionOnPurpose(
    val id: Int,
    val consent: Boolean? = null,
    val legitimateInterestConsent: Boolean? = null
)

@Serializable
data class TCFUserDecisionOnVendor(
    val id: Int,
    val consent: Boolean? = null,
    val legitimateInterestConsent: Boolean? = null
)

@Serializable
data class AdTechProviderDecision(val id: Int, val consent: Boolean)
