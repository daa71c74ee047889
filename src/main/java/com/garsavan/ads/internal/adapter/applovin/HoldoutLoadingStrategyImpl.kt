package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit
import com.garsavan.internal.util.GarsavanLogger

/**
 * Implementation of the holdout loading strategy.
 * Loads a single ad unit with tracking enabled.
 */
internal class HoldoutLoadingStrategyImpl : HoldoutLoadingStrategy {

	companion object {
		private const val LOG_TAG = "HoldoutLoadingStrategy"
	}

	override suspend fun loadAdHoldout(
		adFormatType: GarsavanAdFormatType,
		adUnit: ApplovinAdUnit,
		requestId: String,
		trackAdSequentialCall: (ad: GarsavanAdInternal, format: GarsavanAdFormatType, success: Boolean, adUnitId: String) -> Unit,
		adInstanceOperations: AdInstanceOperations,
	): Result<GarsavanAdInternal> {
		// Create or get existing ad instance (returns list even for single ad)
		val adList = adInstanceOperations.createOrGetAdInstance(
			adUnits = listOf(adUnit),
			adFormatType = adFormatType,
			placementFormat = adFormatType,
			logTag = "holdout"
		) ?: return Result.failure(FullscreenAdapter.noAdAvailableException)

		// Only a null list is mapped to a failure above; an empty list would make first() throw.
		val ad = adList.first()

		// Check if already ready
		if (ad.isReady) {
			GarsavanLogger.info(LOG_TAG, "Holdout ad already ready: ${ad.adUnitId}")
			// A ready ad returns without a load, so trackAdSequentialCall is not invoked on this
			// path.
			return Result.success(ad)
		}

		// Start loading the ad
		GarsavanLogger.info(LOG_TAG, "Starting holdout load for ad: ${ad.adUnitId}")
		// Unlike the parallel path, holdout loads pass shouldBeTracked = true.
		val loadedAd = adInstanceOperations.startLoadingAd(
			currentAdFormatType = adFormatType,
			placementFormat = adFormatType,
			ad = ad,
			shouldBeTracked = true,
			requestId = requestId,
			trackAdSequentialCall = trackAdSequentialCall
		)

		// Return the ad if loading succeeded
		val result = loadedAd
		// A null load result and a null instance list both produce the same shared exception.
		return if (result != null) {
			Result.success(result)
		} else {
			Result.failure(FullscreenAdapter.noAdAvailableException)
		}
	}
}
