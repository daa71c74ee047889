/*
 * Serializable pair of optional applovin and levelplay entries, each null when absent.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class Ads(val applovin: ApplovinAd? = null, val levelplay: LevelPlayAd? = null)
