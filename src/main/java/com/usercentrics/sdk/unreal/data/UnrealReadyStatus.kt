/*
 * Serializable readiness snapshot holding a consent-collection flag, service consents, location
 * and an optional geolocation ruleset, which can be built from a UsercentricsReadyStatus.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.GeolocationRuleset
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import kotlinx.serialization.Serializable

@Serializable
data class UnrealReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UnrealServiceConsent>,
    val location: UsercentricsLocation,
    val geolocationRuleset: GeolocationRuleset?
) {
    /**
     * Maps every consent through UnrealServiceConsent, keeping list order.
     */
    constructor(readyStatus: UsercentricsReadyStatus, settingsId: String) : this(
        shouldCollectConsent = readyStatus.shouldCollectConsent,
        consents = readyStatus.consents.map { UnrealServiceConsent(it) },
        location = readyStatus.location,
        geolocationRuleset = readyStatus.geolocationRuleset?.let {
            // Copies an existing ruleset; if absent, falls back to settingsId with
            // bannerRequiredAtLocation true, so this constructor never yields a null ruleset.
            GeolocationRuleset(it.activeSettingsId, it.bannerRequiredAtLocation)
        } ?: GeolocationRuleset(settingsId, true)
    )
}
