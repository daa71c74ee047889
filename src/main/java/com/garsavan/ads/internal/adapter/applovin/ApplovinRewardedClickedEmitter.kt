/*
 * Converts the MaxAd using the rewarded ad's ids and bid floor, then emits a Clicked event on its
 * showFlow. This emit must be called from a coroutine.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.garsavan.ads.internal.adapter.ShowEvent

internal class ApplovinRewardedClickedEmitter(
    private val ad: ApplovinRewardedAd,
    private val maxAd: MaxAd,
) {
    suspend fun emit() {
        val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
        ad.showFlow.emit(ShowEvent.Clicked(result))
    }
}
