/*
 * Emits a Failed event for a rewarded ad. The event pairs the converted MaxAd with the MaxError,
 * which is mapped against the ad unit id. This emit suspends, so it must run in a coroutine.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.garsavan.ads.internal.adapter.ShowEvent

internal class ApplovinRewardedFailedEmitter(
    private val ad: ApplovinRewardedAd,
    private val maxAd: MaxAd,
    private val error: MaxError,
) {
    suspend fun emit() {
        val result = maxAd.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.overrideBidFloor)
        val err = error.toGarsavanAdError(ad.adUnitId)
        ad.showFlow.emit(ShowEvent.Failed(result, err))
    }
}
