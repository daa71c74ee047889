/*
 * Serializable request body that pairs a user id with that user's device description.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigInitRequest(
    val userId: String,
    val deviceInfo: ConfigDeviceInfo,
)
