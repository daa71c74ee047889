/*
 * Picks and shows Applovin interstitial and rewarded ads, and passes extra parameters to instances
 * already held in the per-format maps. The instance maps, unit order lists, findHighestCpmAd and
 * loading all come through the four delegated interfaces; this class adds the selection and show
 * logic on top. With no unit id, a ready ad is chosen either by highest CPM or, after a random
 * roll, as the lowest-revenue ready ad. The roll runs only when the config gives a positive
 * percentage and the lowest-revenue ad's network name contains "Google". showAd returns the ad's
 * event flow and launches a collector in the injected scope that drives
 * FullscreenAdapter.isAdShowingFlow.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.app.Activity
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * [FullscreenAdapter] implementation for Applovin fullscreen ads (interstitial & rewarded).
 *
 * Delegates instance handling to [AdInstanceOperations] and loading to the sequential, parallel
 * and holdout loading strategies, and implements ad selection, extra-parameter and show-event logic.
 *
 * Banner/MREC are not supported as fullscreen ads.
 */
internal class FullscreenAdapterImpl(
    private val scope: CoroutineScope,
    private val configRepository: ConfigRepository,
    private val adInstanceOperations: AdInstanceOperations,
    private val sequentialLoadingStrategy: SequentialLoadingStrategy,
    private val parallelLoadingStrategy: ParallelLoadingStrategy,
    private val holdoutLoadingStrategy: HoldoutLoadingStrategy
) : FullscreenAdapter,
    AdInstanceOperations by adInstanceOperations,
    SequentialLoadingStrategy by sequentialLoadingStrategy,
    ParallelLoadingStrategy by parallelLoadingStrategy,
    HoldoutLoadingStrategy by holdoutLoadingStrategy {

    companion object {
        private const val TAG = "FullscreenAdapter"
    }

    /**
     * Read from configRepository on every call rather than cached, so each readiness check or
     * selection sees the current value.
     */
    private fun isRewardedInterstitialFallbackEnabled(): Boolean {
        return configRepository.REWARDED_INTERSTITIAL_FALLBACK_ENABLED
    }

    /**
     * Looks the instance up in the map for its format. BANNER and MREC map to null, so they and
     * unknown unit ids only log a warning and change nothing.
     */
    override fun setAdExtraParameter(
        adFormatType: GarsavanAdFormatType,
        adUnitId: String,
        key: String,
        value: String?,
    ) {
        val ad = when (adFormatType) {
            GarsavanAdFormatType.INTER -> interstitialInstances[adUnitId]

            GarsavanAdFormatType.REWARD -> rewardedInstances[adUnitId]

            GarsavanAdFormatType.BANNER,
            GarsavanAdFormatType.MREC -> null
        }
        if (ad == null) {
            GarsavanLogger.warn(TAG, "setAdExtraParameter called but no $adFormatType ad found for adUnitId: $adUnitId")
            return
        }
        ad.setExtraParameter(key, value)
    }

    /**
     * Same lookup as setAdExtraParameter, but the value may be any object and goes to
     * setLocalExtraParameter.
     */
    override fun setAdLocalExtraParameter(
        adFormatType: GarsavanAdFormatType,
        adUnitId: String,
        key: String,
        value: Any?,
    ) {
        val ad = when (adFormatType) {
            GarsavanAdFormatType.INTER -> interstitialInstances[adUnitId]

            GarsavanAdFormatType.REWARD -> rewardedInstances[adUnitId]

            GarsavanAdFormatType.BANNER,
            GarsavanAdFormatType.MREC -> null
        }
        if (ad == null) {
            GarsavanLogger.warn(TAG, "setAdLocalExtraParameter called but no $adFormatType ad found for adUnitId: $adUnitId")
            return
        }
        ad.setLocalExtraParameter(key, value)
    }

    /**
     * The inner when yields a ready ad or null, and the result is whether it is non-null.
     */
    override fun isAdReady(adFormatType: GarsavanAdFormatType, adUnitId: String?): Boolean {
        return when (adFormatType) {
            // With no unit id, any ready interstitial counts; with one, only that unit counts, and
            // only if it is ready.
            GarsavanAdFormatType.INTER -> when (adUnitId) {
                null -> findFirstReadyInterstitial()
                else -> interstitialInstances[adUnitId]?.takeIf { it.isReady() }
            }

            GarsavanAdFormatType.REWARD -> when (adUnitId) {
                // When the fallback is on, a ready interstitial counts only if its revenue is
                // known, matching the interstitials that showAd considers.
                null -> rewardedInstances.values.find { it.isReady() }
                    ?: (if (isRewardedInterstitialFallbackEnabled()) interstitialInstances.values.find { it.isReady() && (it.revenue ?: -1.0) >= 0.0 } else null)
                else -> rewardedInstances[adUnitId]?.takeIf { it.isReady() }
            }

            // error throws IllegalStateException, so callers must not ask about banner formats
            // here.
            GarsavanAdFormatType.BANNER,
            GarsavanAdFormatType.MREC -> error("${adFormatType.name} ads are not supported as fullscreen ads")
        } != null
    }

    override fun showAd(
        adFormatType: GarsavanAdFormatType,
        activity: Activity,
        adUnitId: String?,
        placementId: String?,
        customData: String?,
    ): Flow<ShowEvent> {
        // check throws IllegalStateException for BANNER and MREC before any lookup. This is why
        // the else branches of the lookup helpers are not reached from here.
        check(adFormatType !in arrayOf(GarsavanAdFormatType.BANNER, GarsavanAdFormatType.MREC)) {
            "${adFormatType.name} ads are not supported as fullscreen ads"
        }

        // A given unit id means an exact ready lookup with no fallback. Without one, the CPM and
        // random-roll selection runs.
        val ad = findAdForRequest(adFormatType, adUnitId)

        // With nothing to show, the caller gets a one-event flow holding Failed with an empty ad,
        // and no collector is launched.
        if (ad == null) {
            val error = "Show error: No loaded $adFormatType ad."
            GarsavanLogger.warn(TAG, error)
            return flowOf(ShowEvent.Failed(GarsavanAdInternal.createEmptyGarsavanAd(), error))
        }

        // The same flow goes back to the caller and to launchShowCollector, so it is collected by
        // both.
        return ad.showAd(activity = activity, placementId = placementId, customData = customData)
            .also { events ->
                launchShowCollector(events)
            }
    }

    /**
     * Waits for the first [ShowEvent.Success] and emits `true` on [FullscreenAdapter.isAdShowingFlow],
     * then waits for the first [ShowEvent.Hidden] and emits `false`.
     */
    private fun launchShowCollector(showFlow: Flow<ShowEvent>) {
        // Runs in the injected scope, so it outlives this call. If that scope is cancelled after
        // true is emitted, false may never follow.
        scope.launch {
            // The same flow is collected twice, one collection after the other. If it completes
            // with no Success, firstOrNull returns null and nothing is emitted.
            if (showFlow.firstOrNull { it is ShowEvent.Success } == null) return@launch
            FullscreenAdapter.isAdShowingFlow.emit(true)
            // The result is ignored, so false is emitted whether Hidden arrives or the flow
            // completes without it.
            showFlow.firstOrNull { it is ShowEvent.Hidden }
            FullscreenAdapter.isAdShowingFlow.emit(false)
        }
    }

    /**
     * Rewarded ads come first, then fallback interstitials with known revenue. For example, ready
     * R1, I1 with revenue 0.5 and I2 with revenue null give [R1, I1].
     */
    private fun getReadyAds(): List<ApplovinAd> {
        return buildList {
            rewardedInstances.values
                .filter { it.isReady() }
                .forEach { add(it) }
            if (isRewardedInterstitialFallbackEnabled()) {
                interstitialInstances.values
                    .filter { it.isReady() && (it.revenue ?: -1.0) >= 0.0 }
                    .forEach { add(it) }
            }
        }
    }

    /**
     * Routes on the unit id alone, so a given id never falls back to other units.
     */
    private fun findAdForRequest(
        adFormatType: GarsavanAdFormatType,
        adUnitId: String?,
    ): ApplovinAd? {
        return if (adUnitId != null) {
            findReadyAdByUnitId(adFormatType, adUnitId)
        } else {
            findFallbackAd(adFormatType)
        }
    }

    /**
     * The else branch returns null for BANNER and MREC.
     */
    private fun findReadyAdByUnitId(
        adFormatType: GarsavanAdFormatType,
        adUnitId: String
    ): ApplovinAd? {
        return when (adFormatType) {
            GarsavanAdFormatType.INTER -> interstitialInstances[adUnitId]?.takeIf { it.isReady() }
            GarsavanAdFormatType.REWARD -> rewardedInstances[adUnitId]?.takeIf { it.isReady() }
            else -> null
        }
    }

    /**
     * Picks an ad when no specific adUnitId is provided.
     * For REWARD, ready interstitials with a known revenue are also considered when the fallback is enabled.
     */
    private fun findFallbackAd(adFormatType: GarsavanAdFormatType): ApplovinAd? {
        return when (adFormatType) {
            GarsavanAdFormatType.INTER -> findFallbackInterstitial()
            GarsavanAdFormatType.REWARD -> findFallbackRewarded()
            else -> null
        }
    }

    /**
     * Only ready interstitials are candidates, and a copy of them is handed to the roll.
     */
    private fun findFallbackInterstitial(): ApplovinAd? {
        val interstitialCandidates = interstitialInstances.values.filter { it.isReady() }

        return if (shouldShowLowCpmFallback(
                GarsavanAdFormatType.INTER,
                ArrayList(interstitialCandidates)
            )
        ) {
            // The roll only returns true for a non-empty list, so a candidate is always found
            // here. It is the ready ad with the lowest revenue.
            interstitialCandidates.minByOrNull { it.revenue ?: Double.MAX_VALUE }.also { ad ->
                GarsavanLogger.info(
                    TAG,
                    "Fallback ad selected for INTER: ${ad?.adUnitId ?: "none available"}"
                )
            }
        } else {
            // When the roll says no or there are no candidates, the choice is left to
            // findHighestCpmAd with the interstitial unit order list.
            findHighestCpmAd(
                GarsavanAdFormatType.INTER,
                interstitialCandidates,
                interstitialAdUnitOrderList
            ).also { ad ->
                GarsavanLogger.info(
                    TAG,
                    "Highest CPM ad selected for INTER: ${ad?.adUnitId ?: "none available"}"
                )
            }
        }
    }

    /**
     * The roll sees only ready rewarded ads. So with no rewarded ad ready it returns false, and
     * the highest-CPM path may still pick an interstitial from getReadyAds.
     */
    private fun findFallbackRewarded(): ApplovinAd? {
        val rewardedCandidates = rewardedInstances.values.filter { it.isReady() }

        return if (shouldShowLowCpmFallback(
                GarsavanAdFormatType.REWARD, ArrayList(rewardedCandidates)
            )
        ) {
            // The roll only returns true for a non-empty list, so this always finds the
            // lowest-revenue rewarded ad.
            rewardedCandidates.minByOrNull { it.revenue ?: Double.MAX_VALUE }.also { ad ->
                GarsavanLogger.info(
                    TAG,
                    "Fallback ad selected for REWARD: ${ad?.adUnitId ?: "none available"}"
                )
            }
        } else {
            findHighestCpmAd(
                GarsavanAdFormatType.REWARD, getReadyAds(), rewardedAdUnitOrderList
            ).also { ad ->
                GarsavanLogger.info(
                    TAG,
                    "Highest CPM ad selected for REWARD: ${ad?.adUnitId ?: "none available"}"
                )
            }
        }
    }

    /**
     * Decides at random whether to show the lowest-revenue ad instead of the highest-CPM one.
     */
    private fun shouldShowLowCpmFallback(
        adFormatType: GarsavanAdFormatType,
        loadedAds: Collection<ApplovinAd>,
    ): Boolean {
        // An empty list always means no fallback, which keeps minBy below from throwing.
        if (loadedAds.isEmpty()) {
            GarsavanLogger.error(
                TAG,
                "shouldShowAdmobLowCpmAd called with empty loadedAds. " +
                        "Returning false"
            )
            return false
        }

        val loweredFallbackPercentage =
            configRepository.getLowCpmShowPercentage(adFormatType)
        // A percentage of zero or less turns the fallback off for this format.
        if (loweredFallbackPercentage <= 0f) {
            return false
        }

        // Null revenue counts as Double.MAX_VALUE, so an ad with unknown revenue is lowest only
        // when every ad's revenue is unknown.
        val adWithLowestCpm = loadedAds.minBy { ad ->
            ad.revenue ?: Double.MAX_VALUE
        }
        // A null network name counts as not Google.
        val isLowestCpmAdFromGoogle = adWithLowestCpm.networkName?.contains("Google", ignoreCase = true) == true
        if (!isLowestCpmAdFromGoogle) {
            GarsavanLogger.info(
                TAG,
                "Skipping die roll for $adFormatType: lowest CPM ad is not from Google"
            )
            return false
        }

        // nextFloat is in [0, 1), so a percentage of 0.3 gives true for about 30% of calls, and 1
        // or more always gives true. For example, 0.3 with a roll of 0.12 gives true.
        val randomValue = Random.nextFloat()
        val shouldShowLowerCpmAd = randomValue < loweredFallbackPercentage
        GarsavanLogger.info(
            TAG,
            "Die roll for $adFormatType: percentage=$loweredFallbackPercentage, random=$randomValue, showFallback=$shouldShowLowerCpmAd"
        )

        return shouldShowLowerCpmAd
    }

    /**
     * Returns the first ready interstitial in map iteration order. Unlike the rewarded fallback,
     * it does not check revenue.
     */
    private fun findFirstReadyInterstitial(): ApplovinAd? {
        return interstitialInstances.values.find { it.isReady() }
    }
}
