/*
 * Passes AppLovin MAX callbacks for one rewarded ad on to the state held by its
 * ApplovinRewardedAd. Load callbacks store the loaded ad or the error on that object and set its
 * load-state flow. A load failure that follows an earlier finished load also increments an
 * invalidation counter. Display, revenue, click, hide and reward callbacks each launch a coroutine
 * on the ad's scope that emits to its show flow, either directly or through emitter classes.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every callback reads or writes fields of rewardedAd.
 */
internal class ApplovinRewardedListener(
  val rewardedAd: ApplovinRewardedAd
) : MaxRewardedAdListener,
  MaxAdRevenueListener {

  override fun onAdLoaded(ad: MaxAd) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdLoaded: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo})")
    // The ad is stored before the load state turns true, so a collector reacting to true can
    // already read maxAdInfo.
    rewardedAd.maxAdInfo = ad
    rewardedAd._loadState.value = true
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdLoadFailed: $adUnitId (${rewardedAd.bidFloorInfo}), error: ${error.message}")
    rewardedAd.maxAdLoadErrorInfo = error
    // A non-null load state means an earlier load had already finished, so this failure came from an auto-reload
    val wasLoaded = rewardedAd._loadState.value != null
    // This must come after wasLoaded is read, because it makes the state non-null.
    rewardedAd._loadState.value = false

    if (wasLoaded) {
      GarsavanLogger.warn("ApplovinRewardedAd", "Expired ad auto-reload failed for $adUnitId, signaling invalidation")
      // update applies the increment atomically, so concurrent failures each add one.
      rewardedAd._invalidationCount.update { it + 1 }
    }
  }

  override fun onAdDisplayed(ad: MaxAd) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdDisplayed: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo})")
    rewardedAd.maxAdInfo = ad
    // emit can suspend, so it runs in a coroutine on the ad's scope instead of inside the SDK
    // callback.
    rewardedAd.scope.launch {
      rewardedAd.showFlow.emit(ShowEvent.Success(ad.toGarsavanAdInternal(rewardedAd.requestId, rewardedAd.adLoadId, rewardedAd.overrideBidFloor)))
    }
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    GarsavanLogger.info(
      "ApplovinRewardedAd",
      "onAdDisplayFailed: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo}), error: ${error.message}"
    )
    // The error is recorded before the emitter coroutine starts.
    rewardedAd.maxAdShowErrorInfo = error
    rewardedAd.scope.launch {
      ApplovinRewardedFailedEmitter(rewardedAd, ad, error).emit()
    }
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdRevenuePaid: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo}), revenue=${ad.revenue}")
    rewardedAd.scope.launch {
      rewardedAd.showFlow.emit(ShowEvent.Revenue(ad.toGarsavanAdInternal(rewardedAd.requestId, rewardedAd.adLoadId, rewardedAd.overrideBidFloor)))
    }
  }

  override fun onAdClicked(ad: MaxAd) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdClicked: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo})")
    rewardedAd.scope.launch {
      ApplovinRewardedClickedEmitter(rewardedAd, ad).emit()
    }
  }

  override fun onAdHidden(ad: MaxAd) {
    GarsavanLogger.info("ApplovinRewardedAd", "onAdHidden: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo})")
    rewardedAd.scope.launch {
      rewardedAd.showFlow.emit(ShowEvent.Hidden(ad.toGarsavanAdInternal(rewardedAd.requestId, rewardedAd.adLoadId, rewardedAd.overrideBidFloor)))
    }
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    GarsavanLogger.info("ApplovinRewardedAd", "onUserRewarded: ${rewardedAd.adUnitId} (${rewardedAd.bidFloorInfo})")
    rewardedAd.scope.launch {
      rewardedAd.showFlow.emit(ShowEvent.Reward(ad.toGarsavanAdInternal(rewardedAd.requestId, rewardedAd.adLoadId, rewardedAd.overrideBidFloor)))
    }
  }
}
