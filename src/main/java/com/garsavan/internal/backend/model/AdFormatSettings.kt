package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/**
 * One format's execution settings from the fetch-strategy response; an absent value falls back
 * to the strategy's default.
 */
@Serializable
internal data class AdFormatSettings(
    val cooldownSeconds: Int? = null,
    val lowCpmShowPercentage: Float? = null,
    val swapRvInter: Boolean? = null,
)
