package com.garsavan.ads.internal.adapter.applovin

import androidx.annotation.VisibleForTesting
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit
import com.garsavan.internal.util.GarsavanLogger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implementation of sequential loading strategy with fallback mechanism and automatic retry.
 *
 * The first ad unit is the high ad, the last one is the fallback ad. The fallback ad is
 * loaded first while the high ad loads in the background. If only the fallback ad loads,
 * background retries of the high ad unit are launched up to 4 times with 10-second delays.
 *
 * **Retry Behavior:**
 * - Scenario 1: High fails → Fallback succeeds → Retry high 4 times (10s apart) in background
 * - Scenario 2: High succeeds → Return high immediately (no retry)
 * - Scenario 3: Both fail → Return error
 *
 * **Key Features:**
 * - Background retry: Non-blocking, launched in the given coroutine scope
 * - Volatile storage of the retry job
 * - Automatic cancellation: New load requests and shown ads cancel active retry jobs
 * - Fixed timeouts: 30 seconds per ad unit, 120 seconds for the last one
 */
internal class SequentialLoadingStrategyImpl(
    private val scope: CoroutineScope
) : SequentialLoadingStrategy {

    companion object {
        private const val TAG = "SequentialLoadingStrategy"
        private val AD_TIMEOUT = 30.seconds // timeout for all but the last ad
        /**
         * The last unit gets the longer timeout because it is the one loadAd waits on blocking.
         */
        private val LAST_AD_TIMEOUT = 120.seconds // timeout for the last ad (2 minute)
        private val RETRY_DELAY = 10.seconds // 10-second delay between retry attempts
    }

    /**
     * Background retry job for high ad unit.
     *
     * **Thread Safety:**
     * - Volatile: Ensures visibility across threads
     */
    @Volatile
    @VisibleForTesting
    internal var highAdRetryJob: Job? = null

    /**
     * Cancels the active high ad retry job and returns it.
     *
     * **Caller Responsibilities:**
     * - Caller may await completion of the returned job
     *
     * @return The cancelled job (or null if no job was active)
     */
    private fun cancelHighAdRetryJob(): Job? {
        // Only an active job is cancelled and returned. A finished or missing job yields null, so
        // the caller has nothing to join.
        return highAdRetryJob?.takeIf { it.isActive }?.also {
            GarsavanLogger.info(TAG, "Cancelling existing high ad retry job for new load request")
            it.cancel()
        }
    }

    /**
     * This collector lives as long as scope and reacts only to true emissions, so every time a
     * show starts, any active retry is cancelled.
     */
    init {
        // Cancel the high ad retry job whenever an ad starts showing
        FullscreenAdapter.isAdShowingFlow
            .filter { it }
            .onEach {
                GarsavanLogger.info(TAG, "Ad is being shown, cancelling high ad retry job if active")
                cancelHighAdRetryJob()
            }
            .launchIn(scope)
    }

    /**
     * Loads the fallback (last) ad while the high (first) ad loads in the background.
     * Returns the high ad if it is ready, otherwise the fallback ad.
     */
    private suspend fun loadAd(
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        adUnits: List<ApplovinAdUnit>,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ): Result<GarsavanAdInternal> {

        // A null result from createOrGetAdInstance fails the load with noAdAvailableException
        // before anything is loaded.
        val orderedAds = adInstanceOperations.createOrGetAdInstance(
            adUnits,
            adFormatType,
            placementFormat,
            "sequential"
        )
            ?: return Result.failure(FullscreenAdapter.noAdAvailableException)

        // Despite the names, mainAd is the last instance and is loaded blocking, while fallbackAd
        // is the first instance and exists only when there are at least 2. last() throws on an
        // empty list, so createOrGetAdInstance must return null or a non-empty list.
        val mainAd = orderedAds.last()
        val fallbackAd = orderedAds.getOrNull(0)?.takeIf { orderedAds.size >= 2 }

        // Launch high ad loading as background task
        val highAdJob = fallbackAd?.takeIf { !it.isReady }?.let { highAd ->
            launchHighAdBackgroundLoad(
                highAd,
                adFormatType,
                placementFormat,
                requestId,
                trackAdSequentialCall,
                adInstanceOperations
            )
        }

        // Load fallback ad
        val fallbackAdResult = loadAdIfNeeded(
            mainAd,
            adFormatType,
            placementFormat,
            requestId,
            trackAdSequentialCall,
            adInstanceOperations
        )

        // If fallbackAdResult is null, wait for high ad job to complete
        if (fallbackAdResult == null && highAdJob != null) {
            // The wait happens only when the blocking load returned null and a background job was
            // launched. Otherwise the result is returned without waiting for the first instance.
            GarsavanLogger.info(TAG, "Fallback ad load failed, awaiting for high ad unit to finish")
            // Wait for the high ad loading job to complete
            highAdJob.join()
        }

        // After join() above, high ad will be loaded (or have failed)
        val finalResult = when {
            // High ad is now ready (loaded by background job)
            fallbackAd != null && fallbackAd.isReady -> {
                // The first instance wins whenever it is ready, even if the last one also loaded.
                // Readiness is read at this moment, so a background load that is still running
                // counts as not ready.
                GarsavanLogger.info(TAG, "Returning high ad: ${fallbackAd.adUnitId}")
                fallbackAd
            }
            // Either fallback ad loaded
            fallbackAdResult != null -> {
                GarsavanLogger.info(TAG, "Returning fallback ad: ${fallbackAdResult.adUnitId}")
                fallbackAdResult
            }

            else -> {
                GarsavanLogger.warn(TAG, "No ads loaded. Tried to load ${orderedAds.size} but all failed")
                // The returned error uses only the last instance's message, even when both loads
                // failed.
                return Result.failure(Exception(mainAd.loadErrorMsg))
            }
        }

        return Result.success(finalResult)
    }

    /**
     * Loads an ad blocking until it's ready or fails.
     * Returns the ad if successful, null otherwise.
     */
    private suspend fun loadAdIfNeeded(
        ad: ApplovinAd,
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ): ApplovinAd? {
        // An instance that is already ready is returned without a new load or tracking call.
        if (ad.isReady) {
            GarsavanLogger.info(TAG, "Ad already ready: ${ad.adUnitId}")
            return ad
        }

        GarsavanLogger.info(TAG, "Starting blocking load for ad: ${ad.adUnitId}")
        return adInstanceOperations.startLoadingAd(
            adFormatType,
            placementFormat,
            ad,
            isFallbackAd = false,
            requestId = requestId,
            trackAdSequentialCall
        )
    }

    /**
     * Loads ads sequentially with intelligent fallback and background retry for high ad unit.
     */
    private suspend fun loadAdSequentialWithFallback(
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        adUnits: List<ApplovinAdUnit>,
        highAdUnitId: String?,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ): Result<GarsavanAdInternal> {

        // Try to load the requested ad once
        return loadAd(
            adFormatType,
            placementFormat,
            adUnits,
            requestId,
            trackAdSequentialCall,
            adInstanceOperations
        )
            .onSuccess { ad ->
                GarsavanLogger.info(
                    TAG,
                    "Sequential load for $adFormatType from placement $placementFormat completed: " +
                            "${ad.adUnitId} (CPM: ${ad.revenue?.times(1000)})"
                )

                // Check if we got the high ad unit
                val loadedHighAd = ad.adUnitId == highAdUnitId

                // This return leaves loadAdSequentialWithFallback directly, so no retry is started
                // when the first unit's ad is returned.
                if (loadedHighAd) {
                    GarsavanLogger.info(TAG, "High ad loaded: ${ad.adUnitId} - returning it immediately")
                    return Result.success(ad)
                }

                GarsavanLogger.info(TAG, "Only fallback ad loaded: ${ad.adUnitId}")

                // Launch background retry for high ad unit if it exists and was in the list
                if (highAdUnitId != null) {
                    GarsavanLogger.info(TAG, "Starting background retry for high ad unit: $highAdUnitId")
                    // This overwrites the previous reference. loadAdSequential cancels and joins
                    // any active retry before reaching here, so at most one retry job runs per
                    // call. highAdUnitId is non-null only with 2+ units.
                    highAdRetryJob = scope.launch {
                        retryHighAdLoad(
                            adFormatType,
                            placementFormat,
                            adUnits,
                            requestId,
                            trackAdSequentialCall,
                            adInstanceOperations
                        )
                    }
                }

                return Result.success(ad)
            }
            .onFailure { error ->
                GarsavanLogger.warn(
                    TAG,
                    "Sequential load for $adFormatType from placement $placementFormat failed completely: ${error.message}"
                )
                return Result.failure(error)
            }
    }

    /**
     * Retries the high ad unit load up to 4 times with 10-second intervals.
     * Called in background after only the fallback ad loaded.
     *
     * @param adFormatType The format of ad being retried
     * @param placementFormat The placement format
     * @param adUnits The full list of ad units (first one is the high ad)
     * @param requestId Request ID for tracking
     * @param trackAdSequentialCall Callback for tracking
     * @param adInstanceOperations Ad loading operations
     */
    private suspend fun retryHighAdLoad(
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        adUnits: List<ApplovinAdUnit>,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ) {
        // This is safe only because the retry is launched when highAdUnitId is non-null, which
        // requires at least 2 units.
        val highAdUnitId = adUnits.first().adUnitId
        // There are 4 attempts, and each is preceded by a 10-second delay, so the last attempt
        // starts at least 40 s after launch, plus load times. Cancellation from a new load or a
        // shown ad interrupts delay() or the load in progress.
        repeat(4) { attempt ->
            GarsavanLogger.info(TAG, "High ad retry attempt ${attempt + 1}/4 - waiting ${RETRY_DELAY.inWholeSeconds}s...")

            // Wait before next attempt
            delay(RETRY_DELAY)

            // Try to load the full sequence again
            val result = loadAd(
                adFormatType,
                placementFormat,
                adUnits,
                requestId,
                trackAdSequentialCall,
                adInstanceOperations
            )

            // Wait for background loads started by this attempt before the next one
            currentCoroutineContext()[Job]?.children?.forEach { it.join() }

            // Check if high ad loaded
            result.getOrNull()?.let { ad ->
                if (ad.adUnitId == highAdUnitId) {
                    GarsavanLogger.info(TAG, "High ad unit $highAdUnitId loaded successfully on retry ${attempt + 1}")
                    // This return exits retryHighAdLoad entirely, skipping the remaining attempts.
                    // A result for the last unit does not stop the loop.
                    return
                }
            }

            GarsavanLogger.info(TAG, "High ad unit $highAdUnitId failed on retry ${attempt + 1}")
        }
    }

    /**
     * Internal helper to launch a background job for loading a high ad.
     * Returns the launched job so the caller can wait for completion if needed.
     */
    private fun launchHighAdBackgroundLoad(
        ad: ApplovinAd,
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ): Job {
        // The job belongs to the strategy's scope, or to the active retry job while one runs.
        // Cancelling any other caller does not stop this load.
        return scope.launch(highAdRetryJob?.takeIf { it.isActive } ?: EmptyCoroutineContext) {
            GarsavanLogger.info(TAG, "Starting background load for high ad: ${ad.adUnitId}")
            adInstanceOperations.startLoadingAd(
                adFormatType,
                placementFormat,
                ad,
                isFallbackAd = false,
                requestId = requestId,
                trackAdSequentialCall = trackAdSequentialCall
            )
        }
    }

    /**
     * Any active retry is cancelled and joined first, so it cannot load concurrently with this
     * request.
     */
    override suspend fun loadAdSequential(
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        adUnits: List<ApplovinAdUnit>,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, orderId: GarsavanAdFormatType, isFallbackAd: Boolean, trigger: String) -> Unit,
        adInstanceOperations: AdInstanceOperations
    ): Result<GarsavanAdInternal> {

        // Wait for any active job to complete before starting new load
        cancelHighAdRetryJob()?.join()

        // Override timeouts: the last ad unit gets the longer timeout
        val adUnitsWithTimeout = adUnits.mapIndexed { index, adUnit ->
            val timeout = if (index == adUnits.lastIndex) {
                // For example, with 3 units the timeouts become 30, 30 and 120 s. A single unit
                // gets 120 s because it is also the last.
                LAST_AD_TIMEOUT.inWholeSeconds
            } else {
                AD_TIMEOUT.inWholeSeconds
            }
            adUnit.copy(timeoutSecs = timeout)
        }
        // No reordering happens here; the caller's order decides which unit is first and which is
        // last.
        val adUnitsSorted = adUnitsWithTimeout

        // High ad unit is the first element if we have 2+ ads (before the fallback ad)
        val highAdUnitId = if (adUnitsSorted.size >= 2) {
            // With one unit, highAdUnitId stays null, so no background retry is ever scheduled.
            adUnitsSorted.first().adUnitId
        } else {
            null
        }

        GarsavanLogger.info(
            TAG,
            "Starting sequential load for $adFormatType from placement $placementFormat " +
                    "with ${adUnitsSorted.size} ad units"
        )
        adUnitsSorted.forEachIndexed { index, adUnit ->
            GarsavanLogger.info(TAG, "  Ad unit[$index]: ${adUnit.adUnitId} (timeout: ${adUnit.timeoutSecs}s)")
        }

        return loadAdSequentialWithFallback(
            adFormatType,
            placementFormat,
            adUnitsSorted,
            highAdUnitId,
            requestId,
            trackAdSequentialCall,
            adInstanceOperations
        )
    }
}
