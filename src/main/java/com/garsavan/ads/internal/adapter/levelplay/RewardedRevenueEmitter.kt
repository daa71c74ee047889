/*
 * Converts one LevelPlay impression record into a revenue show event, tags it with the rewarded
 * ad's request, load, format and bid floor values, and emits it on that ad's show flow.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.internal.adapter.ShowEvent
import com.unity3d.mediation.impression.LevelPlayImpressionData

internal class RewardedRevenueEmitter(
    private val ad: LevelPlayRewardedAd,
    private val data: LevelPlayImpressionData,
) {
    /**
     * Suspending, so it must run inside a coroutine, because emitting on the flow can suspend.
     */
    suspend fun emit() {
        ad.showFlow.emit(
            ShowEvent.Revenue(
                data.toGarsavanAdInternal(
                    ad.requestId,
                    ad.adLoadId,
                    ad.adFormat,
                    ad.overrideBidFloor
                )
            )
        )
    }
}
