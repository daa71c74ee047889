/*
 * Serializable request carrying a user id, request id and device info, with a toString that prints
 * all three.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class FetchStrategyRequest(
    val userId: String,
    val requestId: String,
    val deviceInfo: ConfigDeviceInfo
) {
    override fun toString(): String {
        return "FetchStrategyRequest(userId=$userId, requestId=$requestId, deviceInfo=$deviceInfo)"
    }
}
