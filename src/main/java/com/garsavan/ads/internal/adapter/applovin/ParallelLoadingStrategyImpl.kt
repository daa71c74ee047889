package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

/**
 * Implementation of the parallel loading strategy.
 * Loads multiple ads simultaneously; returns the ready ad with the highest eCPM or else the first ad to load.
 */
internal class ParallelLoadingStrategyImpl(
	private val scope: CoroutineScope,
) : ParallelLoadingStrategy {

	companion object {
		private const val LOG_TAG = "ParallelLoadingStrategy"
	}

	override suspend fun loadAdParallel(
		adFormatType: GarsavanAdFormatType,
		placementFormat: GarsavanAdFormatType,
		adUnits: List<ApplovinAdUnit>,
		requestId: String,
		trackAdSequentialCall: (ad: GarsavanAdInternal, format: GarsavanAdFormatType, success: Boolean, adUnitId: String) -> Unit,
		adInstanceOperations: AdInstanceOperations,
	): Result<GarsavanAdInternal> {
		// Create fallback ad unit order list
		val fallbackAdUnitOrderList = adInstanceOperations.createAndStoreFallbackAdUnitOrderList(
			adFormatType, adUnits
		)

		// Create or get existing ad instances
		val adList = adInstanceOperations.createOrGetAdInstance(
			adUnits = adUnits,
			adFormatType = adFormatType,
			placementFormat = placementFormat,
			logTag = "parallel"
		) ?: return Result.failure(FullscreenAdapter.noAdAvailableException)

		// Separate ads into ready and not ready
		val readyAds = adList.filter { it.isReady }
		val adsToLoad = adList.filterNot { it.isReady }
		// Loads start in the injected scope before the ready check, so they keep running after an
		// early return and are not cancelled with the caller.
		val adsLoading = adsToLoad.associateWith { ad ->
			scope.async {
				adInstanceOperations.startLoadingAd(
					currentAdFormatType = adFormatType,
					placementFormat = placementFormat,
					ad = ad,
					shouldBeTracked = false,
					requestId = requestId,
					trackAdSequentialCall = trackAdSequentialCall
				)
			}
		}
		GarsavanLogger.info("$LOG_TAG", "Ads loaded: $readyAds")
		GarsavanLogger.info("$LOG_TAG", "Ads to be loaded: ${adsLoading.keys}")

		// Return the highest eCPM ready ad if there is one; the other ads keep loading
		if (readyAds.isNotEmpty()) {
			val highestEcpm = adInstanceOperations.findHighestCpmAd(
				adFormatType,
				readyAds,
				fallbackAdUnitOrderList
			)
			// If there are ready ads but no pick, the code falls through and waits on the loads
			// instead.
			if (highestEcpm != null) {
				return Result.success(highestEcpm)
			}
		}

		// Return the first ad to load
		val result =
			adsLoading.values.map { flow { emit(it.await()) } }.merge().filterNotNull().firstOrNull()
		// Results arrive in completion order and null (failed) loads are skipped. For example, if
		// B fails at 1s and C loads at 2s, C is returned while A may still be loading. No loads,
		// or all loads failing, gives the shared exception.
		return result?.let { Result.success(it) }
			?: Result.failure(FullscreenAdapter.noAdAvailableException)
	}
}
