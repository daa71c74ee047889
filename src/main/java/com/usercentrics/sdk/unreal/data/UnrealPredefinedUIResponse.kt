/*
 * Serializable record holding an integer user interaction, service consents and a controller ID.
 */
package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

@Serializable
data class UnrealPredefinedUIResponse(
    val userInteraction: Int,
    val consents: List<UnrealServiceConsent>,
    val controllerId: String
)
