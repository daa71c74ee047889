/*
 * Converts one LevelPlay impression-data record for an interstitial into a ShowEvent.Revenue on
 * that ad's showFlow.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.internal.adapter.ShowEvent
import com.unity3d.mediation.impression.LevelPlayImpressionData

internal class InterstitialRevenueEmitter(
    private val ad: LevelPlayInterstitialAd,
    private val data: LevelPlayImpressionData
) {
    /**
     * Builds the ad from impression data instead of adInfo, adding the interstitial's request id,
     * load id, format and bid floor.
     */
    suspend fun emit() {
        val garsavanAd = data.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.adFormat, ad.overrideBidFloor)
        ad.showFlow.emit(ShowEvent.Revenue(garsavanAd))
    }
}
