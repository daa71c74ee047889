/*
 * Declares how AppLovin ad instances are kept and used for the interstitial and rewarded formats:
 * per-format instance maps and order lists, instance creation, building a fallback order, picking
 * the highest-CPM loaded ad, and suspending loads.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit

interface AdInstanceOperations {
    val interstitialInstances: Map<String, ApplovinAd>
    val rewardedInstances: Map<String, ApplovinAd>
    /**
     * Unlike the read-only instance maps, these lists are mutable, so anyone holding the interface
     * can reorder them in place.
     */
    val interstitialAdUnitOrderList: MutableList<String>
    val rewardedAdUnitOrderList: MutableList<String>

    fun configureApplovinAutoRetryForAdUnitIds(adUnits: List<String>)
    /**
     * The result is nullable, so callers must handle null apart from an empty list.
     */
    fun createOrGetAdInstance(adUnits: List<ApplovinAdUnit>, adFormatType: GarsavanAdFormatType, placementFormat: GarsavanAdFormatType, loadingStrategy: String): List<ApplovinAd>?
    fun createAndStoreFallbackAdUnitOrderList(adFormatType: GarsavanAdFormatType, adUnits: List<ApplovinAdUnit>): List<String>
    /**
     * Takes a fallback order list next to the loaded ads and returns null when no ad is picked.
     */
    fun findHighestCpmAd(adFormatType: GarsavanAdFormatType, loadedAds: List<ApplovinAd>, fallbackOrderList: List<String>): ApplovinAd?
    suspend fun startLoadingAd(
        adFormatType: GarsavanAdFormatType,
        placementFormatType: GarsavanAdFormatType,
        ad: ApplovinAd,
        isHoldout: Boolean,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, GarsavanAdFormatType, Boolean, String) -> Unit
    ): ApplovinAd?
}
