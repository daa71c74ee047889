/*
 * Creates, caches and loads fullscreen ad adapters for one mediation type. createOrGetAdInstance
 * turns AdUnit lists into adapter instances, cached per format by ad unit id, so later calls reuse
 * the same object. startLoadingAd then loads one instance with a fresh consent snapshot and
 * reports the outcome through the caller's tracker. findHighestCpmAd picks the winner among the
 * loaded ads. The auto-retry and back-to-back id sets feed constructor flags of MAX adapters, so
 * they must be configured before an ad unit's instance is first created, because cached instances
 * keep the flags they were built with.
 */
package com.garsavan.ads.internal.adapter

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.internal.ConsentHelper
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.applovin.AppLovinAdReviewReporter
import com.garsavan.ads.internal.adapter.applovin.ApplovinInterstitialAd
import com.garsavan.ads.internal.adapter.applovin.ApplovinRewardedAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInterstitialAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayRewardedAd
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * mediationType is fixed for the life of the manager and picks the adapter family of every
 * instance it creates; onCountryReceived is passed only to LevelPlay adapters and reviewReporter
 * only to MAX adapters.
 */
internal class AdInstanceManagerImpl(
    private val mediationType: GarsavanMediationType,
    private val context: Context,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val onCountryReceived: (String) -> Unit,
    private val configRepository: ConfigRepository,
    private val reviewReporter: AppLovinAdReviewReporter? = null,
    // Read on every load so each ad gets a fresh consent snapshot.
    private val consentSnapshotProvider: () -> ConsentSnapshot = { ConsentHelper.getSnapshot() },
    // Resolved lazily, only when a mismatch has to be reported.
    private val remoteDebugLog: () -> RemoteDebugLog = { DependencyContainer.remoteDebugLog },
) : AdInstanceManager {

    companion object {
        private const val LOG_TAG = "AdInstanceManager"
    }

    // Keyed by ad unit id, and no entry is removed here, so the first AdUnit seen for an id
    // decides every constructor value of its cached interstitial.
    @VisibleForTesting
    override val interstitialInstances: MutableMap<String, FullscreenAd> = ConcurrentHashMap()
    // Same caching rule as interstitialInstances, for rewarded ads; the two maps are separate, so
    // one id can have one instance of each format.
    @VisibleForTesting
    override val rewardedInstances: MutableMap<String, FullscreenAd> = ConcurrentHashMap()

    override val interstitialAdUnitOrderList: List<String> = emptyList()
    override val rewardedAdUnitOrderList: List<String> = emptyList()

    // Each write replaces the list (copy-on-write), so a concurrent write can't mutate a
    // list another thread is iterating.
    @Volatile
    private var applovinAutoRetryAdUnitIds = emptyList<String>()
    // Ad unit ids for which AppLovin back-to-back (B2B) loading is disabled. Same
    // copy-on-write contract as applovinAutoRetryAdUnitIds.
    @Volatile
    private var backToBackAdUnitIds = emptyList<String>()

    // Ad unit ids whose fallback config mismatch has already been reported, so each is
    // reported only once.
    private val mismatchReportedAdUnitIds = ConcurrentHashMap<String, Boolean>()

    // Appends rather than replaces, so ids from earlier calls stay in the set and duplicates are
    // kept; only instances created after this call see the new ids.
    override fun configureApplovinAutoRetryForAdUnitIds(adUnits: List<String>) {
        applovinAutoRetryAdUnitIds = applovinAutoRetryAdUnitIds + adUnits.toList()
    }

    // Same append-only rule as the auto-retry set; an id added here only affects MAX instances
    // created afterwards.
    override fun configureBackToBackForAdUnitIds(adUnits: List<String>) {
        backToBackAdUnitIds = backToBackAdUnitIds + adUnits.toList()
    }

    // Returns one instance per input AdUnit in input order, or null for an empty list; a repeated
    // ad unit id yields the same cached object twice. Example: for units [a, b], where a was built
    // by an earlier call, it returns [cached a, new b].
    override fun createOrGetAdInstance(
        adUnits: List<AdUnit>,
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        loadingStrategy: String
    ): List<FullscreenAd>? {
        if (adUnits.isEmpty()) {
            GarsavanLogger.warn(LOG_TAG, "No ad units provided for $loadingStrategy loading")
            return null
        }

        GarsavanLogger.info(LOG_TAG, "Loading for $adFormatType from placement format $placementFormat, has started ($loadingStrategy)")

        // Read once per call and null when no mediation settings are loaded; the key only reaches
        // MAX adapters, and only when they are first created.
        val mediationSettings = configRepository.mediationSettings
        val overrideBidFloorKey = mediationSettings?.overrideBidFloorKey

        val result = mutableListOf<FullscreenAd>()
        for (adUnit in adUnits) {
            // On MAX, a fallback ad unit that is also in the auto-retry or B2B set means the
            // backend configs disagree; report it once per ad unit.
            if (mediationType == GarsavanMediationType.MAX && adUnit.isFallback &&
                (adUnit.adUnitId in applovinAutoRetryAdUnitIds || adUnit.adUnitId in backToBackAdUnitIds)) {
                val adUnitId = adUnit.adUnitId
                // putIfAbsent returns null only to the first caller for an id, so even concurrent
                // loads report a mismatch just once; the entry is never cleared.
                if (mismatchReportedAdUnitIds.putIfAbsent(adUnitId, true) == null) {
                    GarsavanLogger.warn(
                        LOG_TAG,
                        "Backend config mismatch: adUnit $adUnitId is elected as the fallback by " +
                            "/fetchStrategy but is in the /init-derived auto-retry/B2B disable set — " +
                            "/init and /fetchStrategy disagree on the fallback; backend should reconcile " +
                            "(MET-12490)"
                    )
                    remoteDebugLog().warn(
                        "fallback_mediation_config_mismatch",
                        "Elected (/fetchStrategy) fallback is in the /init-derived auto-retry/B2B " +
                            "disable set; /init and /fetchStrategy disagree on isFallback",
                        context = mapOf("adUnitId" to adUnitId)
                    )
                }
            }
            val ad = when (adFormatType) {
                // getOrPut on a concurrent map is not atomic and may run its factory more than
                // once under contention; locking the map means only one adapter is ever built per
                // id.
                GarsavanAdFormatType.INTER -> synchronized(interstitialInstances) {
                    interstitialInstances.getOrPut(adUnit.adUnitId) {
                        createInterstitialAd(
                            adUnit,
                            overrideBidFloorKey
                        )
                    }
                }
                GarsavanAdFormatType.REWARD -> synchronized(rewardedInstances) {
                    rewardedInstances.getOrPut(adUnit.adUnitId) {
                        createRewardedAd(
                            adUnit,
                            overrideBidFloorKey
                        )
                    }
                }
                // error throws IllegalStateException; instances already created for earlier units
                // in the same list stay in the cache.
                GarsavanAdFormatType.BANNER, GarsavanAdFormatType.MREC -> {
                    error("${adFormatType.name} ads are not supported as fullscreen ads")
                }
            }
            result.add(ad)
        }
        return result
    }

    private fun createInterstitialAd(
        unit: AdUnit,
        overrideBidFloorKey: String?
    ): FullscreenAd {
        // Example: a non-fallback unit whose id is in both sets gets true for both flags, while
        // the same id marked as fallback gets false for both.
        return when (mediationType) {
            // A fallback unit keeps default auto-retry and B2B, even if its id is in the disable
            // sets.
            GarsavanMediationType.MAX ->
                ApplovinInterstitialAd(
                    unit.adUnitId,
                    !unit.isFallback && applovinAutoRetryAdUnitIds.contains(unit.adUnitId),
                    // Back-to-back loading is never disabled for a fallback ad unit.
                    !unit.isFallback && backToBackAdUnitIds.contains(unit.adUnitId),
                    unit.overrideBidFloor,
                    overrideBidFloorKey,
                    unit.bidFloor,
                    unit.isFallback,
                    context,
                    reviewReporter,
                )

            // LevelPlay instances ignore both id sets, overrideBidFloorKey and reviewReporter.
            GarsavanMediationType.LevelPlay ->
                LevelPlayInterstitialAd(
                    context,
                    unit.adUnitId,
                    unit.bidFloor,
                    unit.overrideBidFloor,
                    unit.isFallback,
                    onCountryReceived = onCountryReceived,
                )
        }
    }

    private fun createRewardedAd(
        unit: AdUnit,
        overrideBidFloorKey: String?
    ): FullscreenAd {
        return when (mediationType) {
            GarsavanMediationType.MAX ->
                ApplovinRewardedAd(
                    unit.adUnitId,
                    !unit.isFallback && applovinAutoRetryAdUnitIds.contains(unit.adUnitId),
                    // See createInterstitialAd: isFallback keeps B2B enabled.
                    !unit.isFallback && backToBackAdUnitIds.contains(unit.adUnitId),
                    unit.overrideBidFloor,
                    overrideBidFloorKey,
                    unit.bidFloor,
                    unit.isFallback,
                    context,
                    reviewReporter,
                )

            GarsavanMediationType.LevelPlay ->
                LevelPlayRewardedAd(
                    context,
                    unit.adUnitId,
                    unit.bidFloor,
                    unit.overrideBidFloor,
                    unit.isFallback,
                    onCountryReceived = onCountryReceived,
                )
        }
    }

    // maxByOrNull keeps the first ad with the largest key, so ties go to the earlier entry in
    // loadedAds. Example: A with revenue 0.0 and bidFloor 2.0 scores 2.0, and B with revenue 1.5
    // scores 1.5, so A wins. An ad with null revenue scores Double.MIN_VALUE, not its bid floor.
    override fun findHighestCpmAd(
        adFormatType: GarsavanAdFormatType,
        loadedAds: List<FullscreenAd>
    ): FullscreenAd? {
        if (loadedAds.isEmpty()) return null

        // Find ad with highest CPM
        val highestAd = loadedAds.maxByOrNull { ad ->
            // Revenue is the primary metric; a missing revenue counts as Double.MIN_VALUE
            // and a zero revenue falls back to the bid floor
            (ad.revenue ?: Double.MIN_VALUE).let { if (it == 0.0) ad.bidFloor else it }
        }

        highestAd?.let { ad ->
            val highestCpm = ad.revenue
            val highestBidFloor = ad.bidFloor
            GarsavanLogger.info(LOG_TAG, "Selected ad ${ad.adUnitId} with revenue=${highestCpm} and bidFloor=$highestBidFloor")
        }

        return highestAd
    }

    // Each call asks the generator for a new id, which the caller then passes to startLoadingAd.
    override fun newAdLoadId(): String = uniqueIdGenerator()

    // Suspends until loadAd finishes and calls trackAdSequentialCall exactly once either way: with
    // a null error on success, or with the logged failure message otherwise. Returns the ad on
    // success and null on failure.
    override suspend fun startLoadingAd(
        adFormatType: GarsavanAdFormatType,
        placementFormatType: GarsavanAdFormatType,
        ad: FullscreenAd,
        isHoldout: Boolean,
        adLoadId: String,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, GarsavanAdFormatType, isHoldout: Boolean, errorMessage: String?) -> Unit
    ): FullscreenAd? {
        // Snapshot consent before the adapter builds its request.
        ad.consentSnapshot = consentSnapshotProvider()

        val success = ad.loadAd(adLoadId, requestId)
        // The override floor wins in the log text. Example: an override of 3.0 gives
        // "overrideBidFloor=3.0"; with no override the text is "bidFloor=" plus the current floor.
        val bidFloorExtra = ad.overrideBidFloor?.let { "overrideBidFloor=$it" }
            ?: "bidFloor=${ad.bidFloor}"
        if (success) {
            // Latency in milliseconds becomes a Duration only for readable logging; a null latency
            // stays null.
            val latency = ad.latency?.toDuration(DurationUnit.MILLISECONDS)
            val adUnitId = ad.adUnitId
            // Revenue is scaled by 1000 for the log, so 0.0025 is shown as cpm 2.5; a null revenue
            // stays null.
            val cpm = ad.revenue?.times(1000)

            GarsavanLogger.info(LOG_TAG, "Load success ($latency) $adFormatType ad from placement format $placementFormatType with adUnitId: $adUnitId ($bidFloorExtra), cpm: $cpm")
            trackAdSequentialCall(ad, placementFormatType, isHoldout, null)
            return ad
        } else {
            val adUnitId = ad.adUnitId
            val errorMsg = ad.loadErrorMsg
            val message = "Load failed $adFormatType ad from placement format $placementFormatType with adUnitId: $adUnitId ($bidFloorExtra). Reason: $errorMsg"

            GarsavanLogger.info(LOG_TAG, message)
            trackAdSequentialCall(ad, placementFormatType, isHoldout, message)
            return null
        }
    }
}
