/*
 * Stand-in for the Usercentrics core SDK's public data types (options, ready status, service
 * consents and decisions, CMP data, CCPA and additional consent mode data, analytics events),
 * written for this project with the members the Unreal bridge calls.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** What the host starts the SDK with: the settings to load and the language to show them in. */
@Serializable
data class UsercentricsOptions(
    val settingsId: String = "",
    val defaultLanguage: String = ""
)

class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
    val geolocationRuleset: GeolocationRuleset?,
    val location: UsercentricsLocation
)

@Serializable
data class GeolocationRuleset(val activeSettingsId: String, val bannerRequiredAtLocation: Boolean)

@Serializable
data class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    @Contextual val type: UsercentricsConsentType?,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean,
    val category: String
)

@Serializable
data class UsercentricsConsentHistoryEntry(
    val status: Boolean,
    @Contextual val type: UsercentricsConsentType,
    val timestampInMillis: Long
)

@Serializable
data class UserDecision(val serviceId: String, val consent: Boolean)

@Serializable
data class UserDecisionWrapper(val decisions: List<UserDecision>)

@Serializable
data class UsercentricsServiceConsentWrapper(val consents: List<UsercentricsServiceConsent>)

class UsercentricsCMPData(
    val settings: UsercentricsSettings,
    val activeVariant: UsercentricsVariant,
    val userLocation: UsercentricsLocation
)

/** The CCPA state; uspString is the IAB US Privacy string built from the three flags. */
class CCPAData(
    val version: Int,
    val noticeGiven: Boolean?,
    val optedOut: Boolean?,
    val lspact: Boolean?,
    val uspString: String
)

/** Google's additional consent mode: acString lists the ad tech providers with consent. */
class AdditionalConsentModeData(val acString: String, val adTechProviders: List<AdTechProvider>)

@Serializable
data class AdTechProvider(
    val id: Int,
    val name: String,
    val privacyPolicyUrl: String = "",
    val consent: Boolean = false
)

enum class UsercentricsAnalyticsEventType {
    CMP_SHOWN,
    ACCEPT_ALL_FIRST_LAYER,
    DENY_ALL_FIRST_LAYER,
    SAVE_FIRST_LAYER,
    ACCEPT_ALL_SECOND_LAYER,
    DENY_ALL_SECOND_LAYER,
    SAVE_SECOND_LAYER
}
