/*
 * Works like the clicked emitter but emits a Failed show event, which pairs the converted ad with
 * the converted MAX error. emit may suspend, and the scope argument is unused.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.garsavan.ads.internal.adapter.ShowEvent
import kotlinx.coroutines.CoroutineScope

internal class ApplovinInterstitialFailedEmitter(
    val interstitialAd: ApplovinInterstitialAd,
    val ad: MaxAd,
    val error: MaxError,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val garsavanAd = ad.toGarsavanAdInternal(interstitialAd.requestId, interstitialAd.adLoadId, interstitialAd.overrideBidFloor)
        // The ad unit id comes from the interstitial, not from the MaxAd, so the error is tagged
        // with the interstitial's own unit id.
        val garsavanError = error.toGarsavanAdError(interstitialAd.adUnitId)
        interstitialAd.showFlow.emit(ShowEvent.Failed(garsavanAd, garsavanError))
    }
}
