package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit

/**
 * Strategy interface for loading ads using the holdout strategy.
 */
internal interface HoldoutLoadingStrategy {
	/**
	 * Loads a single holdout ad unit.
	 * The [requestId] parameter is used for tracking ad loading sequences.
	 * The [trackAdSequentialCall] parameter is a callback for tracking ad loading success.
	 */
	suspend fun loadAdHoldout(
		adFormatType: GarsavanAdFormatType,
		adUnit: ApplovinAdUnit,
		requestId: String,
		trackAdSequentialCall: (ad: GarsavanAdInternal, format: GarsavanAdFormatType, success: Boolean, adUnitId: String) -> Unit,
		adInstanceOperations: AdInstanceOperations,
	): Result<GarsavanAdInternal>
}
