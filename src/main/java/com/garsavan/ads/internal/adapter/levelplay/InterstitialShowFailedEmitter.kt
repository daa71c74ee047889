/*
 * Converts a LevelPlay show failure on an interstitial into a ShowEvent.Failed, pairing the
 * converted ad with the converted error on that ad's showFlow.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.internal.adapter.ShowEvent
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

internal class InterstitialShowFailedEmitter(
    private val ad: LevelPlayInterstitialAd,
    private val adInfo: LevelPlayAdInfo,
    private val error: LevelPlayAdError
) {
    suspend fun emit() {
        val garsavanAd = adInfo.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.adFormat, ad.overrideBidFloor)
        // The error is converted with the interstitial's adUnitId, so the reported error names the
        // unit.
        val garsavanError = error.toGarsavanAdError(ad.adUnitId)
        ad.showFlow.emit(ShowEvent.Failed(garsavanAd, garsavanError))
    }
}
