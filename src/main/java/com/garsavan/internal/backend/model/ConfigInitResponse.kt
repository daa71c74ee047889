/*
 * Decodes the config init response: a required holdout flag plus optional mediation settings and
 * registered ad units.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/**
 * Each nullable field defaults to null, so decoding still succeeds when the response leaves it
 * out.
 */
@Serializable
internal data class ConfigInitResponse(
    val inHoldout: Boolean,
    val applovin: ApplovinMediationSettings? = null,
    val levelplay: LevelPlayMediationSettings? = null,
    val adUnitsRegistered: AdUnitsRegistered? = null,
)
