package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** Wraps the list so the Unreal side receives a JSON object rather than a bare array. */
@Serializable
data class UnrealConsents(val consents: List<UnrealServiceConsent>)
