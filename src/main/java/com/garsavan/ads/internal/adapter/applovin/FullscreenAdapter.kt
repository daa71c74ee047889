package com.garsavan.ads.internal.adapter.applovin

import android.app.Activity
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.ads.internal.model.ApplovinAdUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Adapter interface for handling fullscreen ads.
 * Defines contracts for loading ads using different strategies and showing ads to the user.
 */
internal interface FullscreenAdapter {

	/**
	 * Both values are shared by every implementation. The exception is a single instance created
	 * once, so every failure returns the same object, callers can compare it by identity, and its
	 * stack trace points here rather than at the failing load. The flow has no replay and no
	 * buffer: emit suspends until current subscribers take the value and drops it if there are
	 * none. A late subscriber never sees a past showing state, and no current value can be read
	 * back.
	 */
	companion object {
		/** Exception to return when no ad is available */
		val noAdAvailableException = Exception("No ad available")

		/** Flow of the ad showing state. */
		val isAdShowingFlow = MutableSharedFlow<Boolean>()
	}

	/**
	 * Loads an ad using holdout strategy.
	 * If the ad is immediately available returns that, else loads it.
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

	/**
	 * Loads an ad using sequential strategy.
	 * The [requestId] parameter is used for tracking ad loading sequences.
	 * The [trackAdSequentialCall] parameter is a callback for tracking ad loading success.
	 */
	suspend fun loadAdSequential(
		adFormatType: GarsavanAdFormatType,
		placementFormat: GarsavanAdFormatType,
		adUnits: List<ApplovinAdUnit>,
		requestId: String,
		trackAdSequentialCall: (ad: GarsavanAdInternal, format: GarsavanAdFormatType, success: Boolean, adUnitId: String) -> Unit,
		adInstanceOperations: AdInstanceOperations,
	): Result<GarsavanAdInternal>

	/**
	 * Loads ads in parallel.
	 * If ads are immediately available returns the one with the highest eCPM, else returns the first one that loads successfully.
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

	/**
	 * Shows an ad and emits its show events.
	 */
	fun showAd(
		adFormatType: GarsavanAdFormatType,
		activity: Activity,
		adUnitId: String?,
		placementId: String?,
		customData: String?
	): Flow<ShowEvent>

	/** Configures AppLovin auto retry for the given ad unit ids. */
	fun configureApplovinAutoRetryForAdUnitIds(adUnits: List<String>)

	/** Set additional ad parameter. */
	fun setAdExtraParameter(
		adFormatType: GarsavanAdFormatType,
		adUnitId: String,
		key: String,
		value: String?
	)

	/** Set additional local ad parameter. */
	fun setAdLocalExtraParameter(
		adFormatType: GarsavanAdFormatType,
		adUnitId: String,
		key: String,
		value: Any?
	)

	/** Check if ad is ready. */
	fun isAdReady(adFormatType: GarsavanAdFormatType, adUnitId: String?): Boolean
}
