/*
 * Builds a success show event from LevelPlay ad info, tags it with the rewarded ad's request,
 * load, format and bid floor values, and emits it on that ad's show flow.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.garsavan.ads.internal.adapter.ShowEvent
import com.unity3d.mediation.LevelPlayAdInfo

internal class RewardedSuccessEmitter(
    private val ad: LevelPlayRewardedAd,
    private val info: LevelPlayAdInfo,
) {
    suspend fun emit() {
        ad.showFlow.emit(
            ShowEvent.Success(
                info.toGarsavanAdInternal(
                    ad.requestId,
                    ad.adLoadId,
                    ad.adFormat,
                    ad.overrideBidFloor
                )
            )
        )
    }
}
