package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit

/**
 * Strategy interface for loading ads in parallel.
 */
internal interface ParallelLoadingStrategy {
	/**
	 * Loads multiple ad units in parallel. Returns the ready ad with the highest eCPM (Effective Cost Per Mille)
	 * if any is ready, else the first ad that loads successfully.
	 * The [requestId] parameter is used for tracking ad loading sequences.
	 * The [trackAdSequentialCall] parameter is a callback for tracking ad loading success.
	 */
	suspend fun loadAdParallel(
		adFormatType: GarsavanAdFormatType,
		placementFormat: GarsavanAdFormatType,
		adUnits: List<ApplovinAdUnit>,
		requestId: String,
		trackAdSequentialCall: (ad: GarsavanAdInternal, format: GarsavanAdFormatType, success: Boolean, adUnitId: String) -> Unit,
		adInstanceOperations: AdInstanceOperations,
	): Result<GarsavanAdInternal>
}
