/*
 * Closed set of outcomes a fullscreen ad show can report, each carrying the ad it concerns; only
 * Failed also carries an error.
 */
package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdInternal

/**
 * Sealed, so a when over these events is exhaustive only when it covers all six subclasses.
 */
sealed class ShowEvent {
    data class Success(val garsavanAd: GarsavanAdInternal) : ShowEvent()
    data class Failed(val garsavanAd: GarsavanAdInternal, val error: GarsavanAdError) : ShowEvent()
    data class Revenue(val garsavanAd: GarsavanAdInternal) : ShowEvent()
    data class Reward(val garsavanAd: GarsavanAdInternal) : ShowEvent()
    data class Clicked(val garsavanAd: GarsavanAdInternal) : ShowEvent()
    data class Hidden(val garsavanAd: GarsavanAdInternal) : ShowEvent()
}
