/*
 * Serializable device and SDK description; the Unity SDK and country code default to null, and the
 * platform defaults to android.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigDeviceInfo(
    val timezone: String,
    val locale: String,
    val garsavanNativeSdk: String,
    val garsavanUnitySdk: String? = null,
    val countryCode: String? = null,
    val platform: String = "android",
)
