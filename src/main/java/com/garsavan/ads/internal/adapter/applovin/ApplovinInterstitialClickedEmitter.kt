/*
 * Converts the MAX ad into a Clicked show event, using the interstitial's request id, ad load id
 * and bid floor override, then emits it on showFlow. emit may suspend, hence the suspend body; the
 * scope argument is unused.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.garsavan.ads.internal.adapter.ShowEvent
import kotlinx.coroutines.CoroutineScope

internal class ApplovinInterstitialClickedEmitter(
    val interstitialAd: ApplovinInterstitialAd,
    val ad: MaxAd,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val garsavanAd = ad.toGarsavanAdInternal(interstitialAd.requestId, interstitialAd.adLoadId, interstitialAd.overrideBidFloor)
        interstitialAd.showFlow.emit(ShowEvent.Clicked(garsavanAd))
    }
}
