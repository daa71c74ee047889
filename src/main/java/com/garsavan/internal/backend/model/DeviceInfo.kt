/*
 * Bundles store type, timezone, locale and app version into one kotlinx-serializable value.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val store: AppStoreType,
    val timezone: String,
    val locale : String,
    val appVersion: String
)
