/*
 * Internal serializable request that pairs a user id with device info and gives a readable
 * multi-line toString.
 */
package com.garsavan.ads.internal.backend.model

import com.garsavan.internal.backend.model.DeviceInfo

import kotlinx.serialization.Serializable

@Serializable
internal data class AdsConfigurationRequest(
    val userId: String,
    val deviceInfo: DeviceInfo
) {
    /**
     * Only store, timezone and locale are taken from deviceInfo, so any other device fields do not
     * appear in this text.
     */
    override fun toString(): String =
        """
        |ConfigRequest:
        |  userId: $userId
        |  deviceInfo:
        |    store: ${deviceInfo.store}
        |    timezone: ${deviceInfo.timezone}
        |    locale: ${deviceInfo.locale}
        """.trimMargin()
}
