/*
 * Converts one LevelPlay click callback on a rewarded ad into a ShowEvent.Clicked on that ad's
 * showFlow.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.internal.adapter.ShowEvent
import com.unity3d.mediation.LevelPlayAdInfo

internal class RewardedClickedEmitter(
    private val ad: LevelPlayRewardedAd,
    private val adInfo: LevelPlayAdInfo
) {
    /**
     * Suspends until showFlow takes the event; request id, load id, format and bid floor come from
     * the rewarded ad.
     */
    suspend fun emit() {
        val garsavanAd = adInfo.toGarsavanAdInternal(ad.requestId, ad.adLoadId, ad.adFormat, ad.overrideBidFloor)
        ad.showFlow.emit(ShowEvent.Clicked(garsavanAd))
    }
}
