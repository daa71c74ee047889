/*
 * Groups optional settings for five ad formats into one serializable value.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when a format's key is missing.
 */
@Serializable
internal data class StrategySettings(
    val interstitial: AdFormatSettings? = null,
    val rewarded: AdFormatSettings? = null,
    val banner: AdFormatSettings? = null,
    val mrec: AdFormatSettings? = null,
    val appOpen: AdFormatSettings? = null,
)
