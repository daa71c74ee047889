/*
 * Routes interstitial and rewarded ad operations to an instance manager, which holds ready
 * instances keyed by ad unit id, and to a loading strategy, which runs trial loads. Mediation
 * settings are turned into per-ad-unit auto-retry and back-to-back calls for every non-fallback
 * unit. Trial loads start the strategy and then suspend on it. Holdout loads create or reuse one
 * instance and load it directly through the manager. Readiness checks and show read the manager's
 * instance maps, and show turns a missing ad or a thrown exception into a session whose flow emits
 * a single Failed event.
 */
package com.garsavan.ads.internal.adapter

import android.app.Activity
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.internal.backend.model.AdUnitsRegistered
import com.garsavan.internal.backend.model.MediationSettings
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Implementation of FullscreenAdapter that acts as a thin router.
 * Delegates ad creation and loading to [AdInstanceManager].
 * Trial loading goes through [loadingStrategy]; [loadHoldout] loads the holdout ad unit directly.
 */
internal class FullscreenAdapterImpl(
    private val scope: CoroutineScope,
    private val configRepository: ConfigRepository,
    private val adInstanceManager: AdInstanceManager,
    private val loadingStrategy: LoadingStrategy,
) : FullscreenAdapter {

    /**
     * Looks up by ad unit id only in the map for the given format. Banner and MREC always yield
     * null, so the extra-parameter setters just log a warning for them.
     */
    private fun findAd(adFormat: GarsavanAdFormatType, adUnitId: String): FullscreenAd? = when (adFormat) {
        GarsavanAdFormatType.INTER -> adInstanceManager.interstitialInstances[adUnitId]
        GarsavanAdFormatType.REWARD -> adInstanceManager.rewardedInstances[adUnitId]
        GarsavanAdFormatType.BANNER, GarsavanAdFormatType.MREC -> null
    }

    override fun configureMediationSettings(
        mediationSettings: MediationSettings,
        registeredAdUnits: AdUnitsRegistered,
    ) {
        // Ids are collected across all five registered lists, including banner, MREC and app-open,
        // not just fullscreen formats. Duplicate ids across lists are kept.
        val highCpmAdUnitIds = listOf(
            registeredAdUnits.interstitial,
            registeredAdUnits.rewarded,
            registeredAdUnits.banner,
            registeredAdUnits.mrec,
            registeredAdUnits.appOpen,
        ).flatten()
            // Exclude fallback ad units.
            .filter { !it.isFallback }
            .map { it.adUnitId }

        // When every registered unit is a fallback, nothing is configured. A setting that is true
        // leaves the manager untouched, and each false setting sends the whole id list in one
        // call.
        if (highCpmAdUnitIds.isNotEmpty()) {
            if (!mediationSettings.autoRetryHighCpm) {
                GarsavanLogger.info(TAG, "Disabling auto-retry for ${highCpmAdUnitIds.size} high CPM ad units")
                adInstanceManager.configureApplovinAutoRetryForAdUnitIds(highCpmAdUnitIds)
            }
            if (!mediationSettings.backToBackHighCpm) {
                GarsavanLogger.info(TAG, "Disabling back-to-back for ${highCpmAdUnitIds.size} high CPM ad units")
                adInstanceManager.configureBackToBackForAdUnitIds(highCpmAdUnitIds)
            }
        }
    }

    /**
     * With a null adUnitId, any ready instance of the format counts. With an id, only that exact
     * instance is checked, and an unknown id gives false.
     */
    override fun isReady(adFormatType: GarsavanAdFormatType, adUnitId: String?): Boolean {
        val ad: GarsavanAd? = when (adFormatType) {
            GarsavanAdFormatType.INTER -> if (adUnitId == null) {
                adInstanceManager.interstitialInstances.values.firstOrNull { it.isReady }
            } else {
                adInstanceManager.interstitialInstances[adUnitId]?.takeIf { it.isReady }
            }

            GarsavanAdFormatType.REWARD -> {
                if (adUnitId == null) {
                    // Auto-select mode: check rewarded instances first
                    val rvReady = adInstanceManager.rewardedInstances.values.firstOrNull { it.isReady }
                    if (rvReady != null) {
                        rvReady
                    } else {
                        // If no rewarded ready, check swapRvInter for fallback to interstitial
                        val config = configRepository.strategy?.configFor(adFormatType)
                        // A null strategy or config reads as false here, so the interstitial
                        // fallback only happens when swapRvInter is explicitly true.
                        if (config?.swapRvInter == true) {
                            adInstanceManager.interstitialInstances.values.firstOrNull { it.isReady }
                        } else {
                            null
                        }
                    }
                } else {
                    adInstanceManager.rewardedInstances[adUnitId]?.takeIf { it.isReady }
                }
            }

            // This throws IllegalStateException for banner and MREC, whereas show rejects them
            // earlier with require (IllegalArgumentException).
            GarsavanAdFormatType.BANNER, GarsavanAdFormatType.MREC ->
                error("${adFormatType.name} ads are not supported as fullscreen ads")
        }
        return ad != null
    }

    override suspend fun loadHoldout(
        adFormatType: GarsavanAdFormatType,
        adUnit: AdUnit,
        requestId: String,
        trackAdSequentialCall: TrackAdSequentialCall,
    ): Result<GarsavanAdInternal> {
        // Create a FullscreenAd instance for the holdout ad unit
        val createdAds = adInstanceManager.createOrGetAdInstance(
            adUnits = listOf(adUnit),
            adFormatType = adFormatType,
            placementFormat = adFormatType,
            loadingStrategy = "holdout",
        ) ?: return Result.failure(FullscreenAdapter.noAdAvailableException)

        // Only one ad unit is passed in, so only the first returned instance is used.
        val holdoutAd = createdAds.first()

        // An instance that is already ready is returned without drawing a load id or starting a
        // load.
        if (holdoutAd.isReady) {
            GarsavanLogger.info(TAG, "Holdout ad already ready: ${holdoutAd.adUnitId}")
            return Result.success(holdoutAd)
        }

        GarsavanLogger.info(TAG, "Starting holdout load for: ${holdoutAd.adUnitId}")

        // Each holdout load attempt gets a fresh load id from the manager. A null result from
        // startLoadingAd maps to the same shared no-ad failure as a failed creation.
        val loadId = adInstanceManager.newAdLoadId()
        val loaded = adInstanceManager.startLoadingAd(
            adFormatType = adFormatType,
            placementFormatType = adFormatType,
            ad = holdoutAd,
            isHoldout = true,
            adLoadId = loadId,
            requestId = requestId,
            trackAdSequentialCall = trackAdSequentialCall,
        )

        return if (loaded != null) {
            Result.success(loaded)
        } else {
            Result.failure(FullscreenAdapter.noAdAvailableException)
        }
    }

    override suspend fun loadTrial(
        adFormatType: GarsavanAdFormatType,
        publisherAdUnitId: String?,
        trackAdSequentialCall: TrackAdSequentialCall,
        trackCooldownSkip: TrackCooldownSkip,
    ): FullscreenAd? {
        // Loading is started before awaiting so the await observes this request. The result is
        // null when the strategy reports that nothing loaded.
        loadingStrategy.startLoading(adFormatType, publisherAdUnitId, trackAdSequentialCall, trackCooldownSkip)
        return loadingStrategy.awaitLoadedAd(adFormatType)
    }

    override fun notifyShown(adFormatType: GarsavanAdFormatType) {
        // Only the strategy is told about the show. The instance manager is not informed here.
        loadingStrategy.onAdShown(adFormatType)
    }

    /**
     * A missing instance is logged and ignored rather than thrown, so the parameter is silently
     * dropped if the ad was never created.
     */
    override fun setExtraParameter(adFormatType: GarsavanAdFormatType, adUnitId: String, key: String, value: String?) {
        val adInstance = findAd(adFormatType, adUnitId)
        if (adInstance == null) {
            GarsavanLogger.warn(TAG, "setExtraParameter: no $adFormatType ad for adUnitId: $adUnitId")
            return
        }
        adInstance.setExtraParameter(key, value)
    }

    /**
     * Same lookup and silent drop as setExtraParameter, but the value may be any object.
     */
    override fun setLocalExtraParameter(adFormatType: GarsavanAdFormatType, adUnitId: String, key: String, value: Any?) {
        val adInstance = findAd(adFormatType, adUnitId)
        if (adInstance == null) {
            GarsavanLogger.warn(TAG, "setLocalExtraParameter: no $adFormatType ad for adUnitId: $adUnitId")
            return
        }
        adInstance.setLocalExtraParameter(key, value)
    }

    override fun show(
        adFormatType: GarsavanAdFormatType,
        activity: Activity,
        adUnitId: String?,
        placementId: String?,
        customData: String?,
    ): ShowSession {
        // Banner and MREC fail here before any selection or logging.
        require(adFormatType != GarsavanAdFormatType.BANNER && adFormatType != GarsavanAdFormatType.MREC) {
            "${adFormatType.name} ads are not supported as fullscreen ads"
        }
        // The selectAd label lets the else branch below return null from run. After the require
        // that branch is unreachable, but the when must stay exhaustive.
        val ad = if (adUnitId == null) run selectAd@{
            val readyAds = when (adFormatType) {
                GarsavanAdFormatType.INTER -> adInstanceManager.interstitialInstances.values.filter { it.isReady }
                GarsavanAdFormatType.REWARD -> adInstanceManager.rewardedInstances.values.filter { it.isReady }
                else -> return@selectAd null
            }
            // For rewarded ads with swapRvInter enabled, add the ready interstitials to the pool
            val config = configRepository.strategy?.configFor(adFormatType)
            // The pool keeps ready rewarded ads first and ready interstitials after them. Which
            // one wins is decided later by CPM or by the fallback roll, not by this order.
            val adsToConsider = if (adFormatType == GarsavanAdFormatType.REWARD && config?.swapRvInter == true) {
                val interReady = adInstanceManager.interstitialInstances.values.filter { it.isReady }
                GarsavanLogger.info(TAG, "swapRvInter: adding ${interReady.size} interstitial ads to rewarded pool")
                readyAds + interReady
            } else {
                readyAds
            }
            // If the first ready fallback ad is from Google and a low CPM show percentage is set, roll a die to decide which one to show
            val selectedAd = if (adsToConsider.firstOrNull { it.isFallback && it.isReady }?.networkName?.contains("Google", ignoreCase = true) == true) {
                // The die roll only happens when the first ready fallback ad in the pool has a
                // networkName containing Google, in any case. The percentage defaults to 0, which
                // falls through to the highest-CPM choice.
                val percentage = configRepository.strategy?.configFor(adFormatType)?.lowCpmShowPercentage ?: 0f
                if (percentage > 0f) {
                    // nextFloat lies in [0, 1), and the percentage is compared as a fraction. For
                    // example, 0.3 picks the fallback for rolls 0.0 to 0.299… (about 30%), while
                    // any value of 1 or more always picks it.
                    val roll = Random.nextFloat()
                    val showGoogle = roll < percentage
                    GarsavanLogger.info(TAG, "Die roll for $adFormatType: percentage=$percentage, roll=$roll, showFallback=$showGoogle")
                    if (showGoogle) {
                        // The pool holds only ready ads, so the first fallback here is the same
                        // one the condition checked.
                        adsToConsider.first { it.isFallback }.also {
                            GarsavanLogger.info(TAG, "Fallback ad selected for $adFormatType: ${it.adUnitId}")
                        }
                    } else {
                        // findHighestCpmAd may return null, which is logged as none and leads to
                        // the no-ad failure session below.
                        adInstanceManager.findHighestCpmAd(adFormatType, adsToConsider).also {
                            GarsavanLogger.info(TAG, "Highest CPM ad selected for $adFormatType: ${it?.adUnitId ?: "none"}")
                        }
                    }
                } else {
                    adInstanceManager.findHighestCpmAd(adFormatType, adsToConsider).also {
                        GarsavanLogger.info(TAG, "Highest CPM ad selected for $adFormatType: ${it?.adUnitId ?: "none"}")
                    }
                }
            } else {
                adInstanceManager.findHighestCpmAd(adFormatType, adsToConsider).also {
                    GarsavanLogger.info(TAG, "Highest CPM ad selected for $adFormatType: ${it?.adUnitId ?: "none"}")
                }
            }
            selectedAd
        } else {
            // With an explicit id, only the requested format's map is searched, so swapRvInter
            // does not apply. An interstitial id passed with REWARD is not found.
            findAd(adFormatType, adUnitId)?.takeIf { it.isReady }
        }

        // Collection is launched in the adapter scope, and the same events flow is also returned
        // in the session along with the served-ad snapshot.
        if (ad != null) {
            return try {
                // Collect the show events in the adapter scope for this show attempt.
                val events = ad.showAd(activity, placementId, customData)
                scope.launch { events.collect() }
                ShowSession(ad.toServedAdSnapshot(), events)
            } catch (e: Exception) {
                val errorMsg = "Unexpected error showing $adFormatType: ${e.message}"
                GarsavanLogger.error(TAG, errorMsg)
                ShowSession(
                    null,
                    flowOf(
                        ShowEvent.Failed(
                            GarsavanAdInternal.createEmptyGarsavanAd(),
                            GarsavanAdError(e.message ?: "Unexpected show error", adUnitId),
                        ),
                    ),
                )
            }
        } else {
            // The no-ad case returns the same shape as the exception case. Its error carries
            // adUnitId, which is null in auto-select mode.
            val errorMsg = "Show error: No loaded $adFormatType ad."
            GarsavanLogger.warn(TAG, errorMsg)
            return ShowSession(
                null,
                flowOf(
                    ShowEvent.Failed(
                        GarsavanAdInternal.createEmptyGarsavanAd(),
                        GarsavanAdError(errorMsg, adUnitId),
                    ),
                ),
            )
        }
    }

    companion object {
        /**
         * Shared log tag for every message from this adapter.
         */
        private const val TAG = "FullscreenAdapter"
    }
}
