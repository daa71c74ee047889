package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.AdUnit

/**
 * Holds fullscreen ad instances (interstitials and rewarded) and starts their loading.
 */
internal interface AdInstanceManager {
    /** Cached interstitial instances. */
    val interstitialInstances: MutableMap<String, FullscreenAd>

    /** Cached rewarded instances. */
    val rewardedInstances: MutableMap<String, FullscreenAd>

    /** Ordered interstitial ad unit ids. */
    val interstitialAdUnitOrderList: List<String>

    /** Ordered rewarded ad unit ids. */
    val rewardedAdUnitOrderList: List<String>

    /**
     * Returns an id of the kind startLoadingAd accepts as adLoadId, one per call.
     */
    fun newAdLoadId(): String

    /**
     * Create or retrieve a list of fullscreen ads for the given [adUnits] and [adFormatType].
     *
     * @return the list of [FullscreenAd] instances, or `null`.
     */
    fun createOrGetAdInstance(
        adUnits: List<AdUnit>,
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        loadingStrategy: String,
    ): List<FullscreenAd>?

    /**
     * Start loading the given [ad].
     */
    suspend fun startLoadingAd(
        adFormatType: GarsavanAdFormatType,
        placementFormatType: GarsavanAdFormatType,
        ad: FullscreenAd,
        isHoldout: Boolean,
        adLoadId: String,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, GarsavanAdFormatType, Boolean, String?) -> Unit,
    ): FullscreenAd?

    /**
     * Select the ad with the highest CPM from a list of ads.
     */
    fun findHighestCpmAd(
        adFormatType: GarsavanAdFormatType,
        loadedAds: List<FullscreenAd>,
    ): FullscreenAd?

    fun configureBackToBackForAdUnitIds(adUnits: List<String>)

    /**
     * Like configureBackToBackForAdUnitIds, this takes plain ad unit id strings rather than AdUnit
     * objects.
     */
    fun configureApplovinAutoRetryForAdUnitIds(adUnits: List<String>)
}
