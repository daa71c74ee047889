/*
 * Holds app, SDK, device, locale and session details as one serializable value, where the nullable
 * fields let some details be missing.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property names as keys, so renaming a property changes the
 * encoded form.
 */
@Serializable
data class EnvironmentAttributes(
    val appVersion: String,
    val garsavanNativeSdk: String,
    val garsavanUnitySdk: String?,
    val platform: String,
    val osVersion: String,
    val buildNumber: String,
    val deviceModel: String,
    val deviceManufacturer: String?,
    val deviceType: String,
    val deviceMemory: Long,
    val locale: String,
    val localTimezone: String,
    val country: String?,
    val gaid: String?,
    val storeCountry: String?,
    val sessionCount: Long,
    val lastSessionLength: Long,
)
