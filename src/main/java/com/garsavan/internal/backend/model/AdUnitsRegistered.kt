/*
 * Serializable set of registered ad units grouped by format; any format missing from the decoded
 * JSON becomes an empty list.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AdUnitsRegistered(
    val interstitial: List<RegisteredAdUnit> = emptyList(),
    val rewarded: List<RegisteredAdUnit> = emptyList(),
    val banner: List<RegisteredAdUnit> = emptyList(),
    val mrec: List<RegisteredAdUnit> = emptyList(),
    val appOpen: List<RegisteredAdUnit> = emptyList(),
)
