/*
 * Holds the body of a config request (a user id, device details and ad settings) and is
 * serializable with kotlinx.serialization. Its toString builds an indented, multi-line text dump
 * of these values for people to read, not for parsing.
 */
package com.garsavan.ads.internal.backend.model

import com.garsavan.internal.backend.model.DeviceInfo

import kotlinx.serialization.Serializable

@Serializable
data class ConfigRequest(
    val userId: String,
    val deviceInfo: DeviceInfo,
    val ads: Ads,
) {
    override fun toString(): String =
        """
        |ConfigRequest:
        |  userId: $userId
        |  deviceInfo:
        |    store: ${deviceInfo.store}
        |    timezone: ${deviceInfo.timezone}
        |    locale: ${deviceInfo.locale}
        |  ads:
        ${when {
            ads.applovin != null -> """
            |    applovin: {
            |      adFormat: ${ads.applovin.adFormat}
            |      countryCode: ${ads.applovin.countryCode}
            |      platform: ${ads.applovin.platform}
            |      requestId: ${ads.applovin.requestId}
            |    }
            """.trimMargin()
            ads.levelplay != null -> """
            |    levelplay: {
            |      adFormat: ${ads.levelplay.adFormat}
            |      countryCode: ${ads.levelplay.countryCode}
            |      platform: ${ads.levelplay.platform}
            |      requestId: ${ads.levelplay.requestId}
            |    }
            """.trimMargin()
            else -> """|    (none)"""
        }}
        """.trimMargin()
}
