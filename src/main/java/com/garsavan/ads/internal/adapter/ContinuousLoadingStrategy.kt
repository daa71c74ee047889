package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.ads.internal.model.Strategy
import com.garsavan.ads.internal.service.BackoffManager
import com.garsavan.ads.internal.service.CooldownTracker
import com.garsavan.internal.network.ConnectivityMonitor
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.util.GarsavanLogger

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Ad loading strategy that keeps ads of each format loaded continuously with two loops:
 * a fallback loop and a high CPM waterfall ordered by bid floor.
 */
internal class ContinuousLoadingStrategy(
    private val scope: CoroutineScope,
    private val adInstanceManager: AdInstanceManager,
    private val configRepository: ConfigRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : LoadingStrategy {

    private val cooldownTracker = CooldownTracker()
    private val loadingStates = ConcurrentHashMap<GarsavanAdFormatType, FullscreenAdHolder>()
    private val loadFlows = ConcurrentHashMap<GarsavanAdFormatType, MutableSharedFlow<Unit>>()
    /**
     * Read by the loops at every cycle, so a replaced id applies from the next cycle.
     */
    private val publisherAdUnitIds = ConcurrentHashMap<GarsavanAdFormatType, String>()

    /**
     * Counter bumped when a publisher ad unit id is registered for a format for the first time.
     */
    private val invalidationCount = MutableStateFlow(0)

    /**
     * Combined reload trigger. Emits whenever the strategy config is updated or
     * [invalidationCount] is bumped.
     */
    val reloadSignals: Flow<Int> = combine(
        configRepository.strategyUpdates,
        invalidationCount,
    ) { configUpdates, invalidations ->
        configUpdates + invalidations
    }

    override fun startLoading(
        adFormatType: GarsavanAdFormatType,
        publisherAdUnitId: String?,
        trackAdSequentialCall: TrackAdSequentialCall,
        trackCooldownSkip: TrackCooldownSkip,
    ) {
        // A blank id counts as none: it never overwrites a stored id and never triggers a bump.
        val normalizedAdUnitId = publisherAdUnitId?.takeIf { it.isNotBlank() }
        // Bump invalidations the first time a publisher ad unit id is registered for this
        // format, so loops waiting for ad units pick it up.
        var shouldBumpInvalidations = false
        // Check-then-insert under one lock, so concurrent calls for the same format start only one
        // pair of loops.
        synchronized(loadingStates) {
            val wasNew = publisherAdUnitIds[adFormatType] == null
            if (normalizedAdUnitId != null) {
                publisherAdUnitIds[adFormatType] = normalizedAdUnitId
            }
            shouldBumpInvalidations = wasNew && normalizedAdUnitId != null
            if (loadingStates.containsKey(adFormatType)) {
                GarsavanLogger.info(TAG, "Loading already started for $adFormatType, skipping")
            } else {
                GarsavanLogger.info(TAG, "Starting continuous loading for $adFormatType")

                // replay = 1 keeps the last load signal, so an awaitLoadedAd call that subscribes
                // after a load still rechecks immediately.
                val flow = MutableSharedFlow<Unit>(replay = 1)
                loadFlows[adFormatType] = flow

                val onContentLoaded: () -> Unit = { flow.tryEmit(Unit) }
                val adLoadIdRef = AtomicReference(adInstanceManager.newAdLoadId())

                // Both jobs are lazy so they only run after the holder is stored; the loops read
                // loadingStates after a load and stop if the entry is missing.
                val fallbackJob = scope.launch(start = CoroutineStart.LAZY) {
                    runFallbackLoop(
                        adFormatType,
                        adLoadIdRef,
                        trackAdSequentialCall,
                        onContentLoaded,
                    )
                }
                val highCpmJob = scope.launch(start = CoroutineStart.LAZY) {
                    runHighCpmLoop(
                        adFormatType,
                        adLoadIdRef,
                        trackAdSequentialCall,
                        trackCooldownSkip,
                        onContentLoaded,
                    )
                }

                loadingStates[adFormatType] = FullscreenAdHolder(adLoadIdRef, fallbackJob, highCpmJob)
                fallbackJob.start()
                highCpmJob.start()
            }
        }
        // Bumped outside the lock. Only the first non-blank id per format bumps; a later different
        // id replaces the stored one without a bump.
        if (shouldBumpInvalidations) {
            invalidationCount.update { it + 1 }
        }
    }

    override suspend fun awaitLoadedAd(adFormatType: GarsavanAdFormatType): FullscreenAd? {
        val immediate = getLoadedAd(adFormatType)
        if (immediate != null) return immediate

        // Throws IllegalStateException if loading was never started or was stopped for this
        // format.
        val flow = loadFlows[adFormatType]
            ?: error("Loading not started for $adFormatType")

        // Each signal rechecks the holder; suspends until a ready ad exists, or returns null once
        // loading is stopped for this format.
        return flow.map { loadingStates.containsKey(adFormatType) to getLoadedAd(adFormatType) }
            .first { (active, ad) -> !active || ad != null }
            .second
    }

    /**
     * The high CPM ad wins over the fallback ad; an ad that is not ready is
     * ignored.
     */
    override fun getLoadedAd(adFormatType: GarsavanAdFormatType): FullscreenAd? =
        loadingStates[adFormatType]?.let { holder ->
            holder.highCpmAd?.takeIf { it.isReady }
                ?: holder.fallbackAd?.takeIf { it.isReady }
        }

    override fun hasLoadedAd(adFormatType: GarsavanAdFormatType): Boolean =
        loadingStates[adFormatType]?.let { holder ->
            (holder.highCpmAd?.isReady ?: false) || (holder.fallbackAd?.isReady ?: false)
        } ?: false

    override fun onAdShown(adFormatType: GarsavanAdFormatType) {
        val holder = loadingStates[adFormatType] ?: return
        // The new load id is set before the loops are woken, so their next cycle reads it.
        holder.adLoadIdRef.set(adInstanceManager.newAdLoadId())
        GarsavanLogger.info(TAG, "Ad shown for $adFormatType, signaling both loops")
        // getAndSet(null) lets onAdShown and the invalidation watcher race without resuming a
        // continuation twice. Each loop waits on its own slot, so both are woken.
        holder.fallbackWaiter.getAndSet(null)?.resume(Unit)
        holder.highCpmWaiter.getAndSet(null)?.resume(Unit)
    }

    override fun stopAll() {
        GarsavanLogger.info(TAG, "Stopping all loading")
        for (adFormatType in loadingStates.keys.toList()) {
            stopLoading(adFormatType)
        }
    }

    override fun stopLoading(adFormatType: GarsavanAdFormatType) {
        // Removed before cancelling, so a loop finishing a load sees no holder and returns instead
        // of publishing an ad.
        val holder = loadingStates.remove(adFormatType) ?: return
        GarsavanLogger.info(TAG, "Stopping loading for $adFormatType")
        holder.fallbackJob.cancel()
        holder.highCpmJob.cancel()
        // A last signal wakes any awaitLoadedAd caller, which then sees no holder and returns null.
        loadFlows.remove(adFormatType)?.tryEmit(Unit)
    }

    /**
     * Fallback loader — single ad, loaded without an override bid floor.
     *
     * Loads the fallback ad to ready, waits for show signal or invalidation, restarts cycle.
     */
    private suspend fun runFallbackLoop(
        adFormatType: GarsavanAdFormatType,
        adLoadIdRef: AtomicReference<String>,
        trackAdSequentialCall: TrackAdSequentialCall,
        onContentLoaded: () -> Unit,
    ) {
        val backoff = BackoffManager()

        val handle = AdapterDelegate(this, backoff)
        while (scope.isActive) {
            try {
                // Checked at the start of every cycle, including after a backoff.
                connectivityMonitor.awaitConnected()
                // Load id for this cycle; onAdShown replaces it after a show.
                val adLoadId = adLoadIdRef.get()
                // Snapshot of the reload signals at cycle start.
                val cycleStartSnapshot = configRepository.strategyUpdates.value +
                    invalidationCount.value
                val strategy = configRepository.strategy
                val configAdUnits = strategy?.configFor(adFormatType)?.adUnits ?: emptyList()
                val requestId = strategy?.requestId ?: ""
                val fallbackUnit = partitionAdUnits(configAdUnits, publisherAdUnitIds[adFormatType]).fallback
                if (fallbackUnit == null) {
                    handle.runWithBackoff(
                        cycleStartSnapshot,
                        "No fallback ad unit for $adFormatType (no strategy ad units, no publisher id), waiting",
                    )
                    continue
                }
                if (handle.isWaiting) {
                    backoff.reset()
                    handle.isWaiting = false
                }
                // Fallback loading ignores overrideBidFloor — use default bid floor
                val effectiveUnit = if (fallbackUnit.overrideBidFloor != null) {
                    GarsavanLogger.info(TAG, "Skipping overrideBidFloor for fallback ${fallbackUnit.adUnitId} — not allowed for fallback loading")
                    // Copy, so the config unit keeps its override for other uses.
                    fallbackUnit.copy(overrideBidFloor = null)
                } else {
                    fallbackUnit
                }
                val result = loadFallbackAd(
                    effectiveUnit,
                    adFormatType,
                    adLoadId,
                    requestId,
                    trackAdSequentialCall,
                )
                if (result != null) {
                    // Holder gone means stopLoading ran during the load; ends the loop.
                    val currentHolder = loadingStates[adFormatType] ?: return
                    currentHolder.fallbackAd = result.ad
                    // Backoff grows on consecutive failures and restarts only after a successful
                    // load.
                    backoff.reset()
                    onContentLoaded()
                    GarsavanLogger.info(TAG, "Fallback ad loaded for $adFormatType, waiting for show")
                    awaitAdShownOrInvalidated(result, currentHolder.fallbackWaiter)
                    // Cleared after the wait so getLoadedAd stops offering the shown or
                    // invalidated ad.
                    currentHolder.fallbackAd = null
                    GarsavanLogger.info(TAG, "Fallback ad shown or invalidated for $adFormatType, restarting cycle")
                } else {
                    val delayMs = backoff.getNextBackoffMillis()
                    GarsavanLogger.info(TAG, "Fallback load failed for $adFormatType, backing off ${delayMs}ms")
                    if (delayMs > 0) {
                        delay(delayMs)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation from stopLoading ends the loop instead of being logged
                // and retried.
                throw e
            } catch (e: Exception) {
                GarsavanLogger.error(TAG, "Unexpected error in fallback loop for $adFormatType: ${e.message}", e)
                // Any other error waits one backoff step before the next cycle, so a repeating
                // failure does not spin.
                delay(backoff.getNextBackoffMillis())
            }
        }
    }

    /**
     * High CPM waterfall loader.
     *
     * Uses the high CPM units from [partitionAdUnits], highest bid floor first, and respects
     * the cooldown for units in the cooldown group.
     * After each high CPM ad loads to ready, waits for show signal or invalidation then restarts.
     */
    private suspend fun runHighCpmLoop(
        adFormatType: GarsavanAdFormatType,
        adLoadIdRef: AtomicReference<String>,
        trackAdSequentialCall: TrackAdSequentialCall,
        trackCooldownSkip: TrackCooldownSkip,
        onContentLoaded: () -> Unit,
    ) {
        val backoff = BackoffManager()

        val handle = AdapterDelegate(this, backoff)
        while (scope.isActive) {
            try {
                connectivityMonitor.awaitConnected()
                val adLoadId = adLoadIdRef.get()
                // Snapshot of the reload signals at cycle start.
                val cycleStartSnapshot = configRepository.strategyUpdates.value +
                    invalidationCount.value
                val strategy = configRepository.strategy
                val config = strategy?.configFor(adFormatType)
                val configAdUnits = config?.adUnits ?: emptyList()
                val requestId = strategy?.requestId ?: ""
                val (_, highCpmUnits) = partitionAdUnits(configAdUnits, publisherAdUnitIds[adFormatType])
                // Cooldown defaults to 20 seconds when the format has no config.
                val cooldownSeconds = config?.cooldownSeconds ?: Strategy.DEFAULT_COOLDOWN_SECONDS

                if (highCpmUnits.isEmpty()) {
                    handle.runWithBackoff(cycleStartSnapshot, "No high CPM ad units for $adFormatType, waiting")
                    continue
                }

                // Reset the backoff built up while waiting for ad units
                if (handle.isWaiting) {
                    backoff.reset()
                    handle.isWaiting = false
                }

                val result = loadHighCpmWaterfall(
                    highCpmUnits,
                    cooldownSeconds,
                    adFormatType,
                    adLoadId,
                    requestId,
                    trackAdSequentialCall,
                    trackCooldownSkip,
                )
                if (result != null) {
                    val currentHolder = loadingStates[adFormatType] ?: return
                    // getLoadedAd prefers it over the fallback ad.
                    currentHolder.highCpmAd = result.ad
                    backoff.reset()
                    cooldownTracker.reset(adFormatType)
                    onContentLoaded()
                    val floorInfo = result.ad.overrideBidFloor
                        ?.let { "overrideBidFloor=$it" } ?: "bidFloor=${result.ad.bidFloor}"
                    GarsavanLogger.info(
                        TAG,
                        "High CPM ad loaded for $adFormatType: ${result.ad.adUnitId} ($floorInfo), waiting for show",
                    )
                    awaitAdShownOrInvalidated(result, currentHolder.highCpmWaiter)
                    currentHolder.highCpmAd = null
                    GarsavanLogger.info(TAG, "High CPM ad shown or invalidated for $adFormatType, restarting cycle")
                } else {
                    // Waterfall exhausted — backoff before next cycle
                    val delayMs = backoff.getNextBackoffMillis()
                    GarsavanLogger.info(TAG, "Waterfall exhausted for $adFormatType, backing off ${delayMs}ms")
                    if (delayMs > 0) {
                        delay(delayMs)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GarsavanLogger.error(TAG, "Unexpected error in high CPM loop for $adFormatType: ${e.message}", e)
                delay(backoff.getNextBackoffMillis())
            }
        }
    }

    /**
     * Suspends until the ad is shown ([onAdShown]) or its invalidation count changes.
     */
    private suspend fun awaitAdShownOrInvalidated(result: LoadedAdRecord, waiter: AtomicReference<CancellableContinuation<Unit>?>) {
        coroutineScope {
            val invalidationWatcher = launch {
                // Compares against the count captured at load time, so any invalidation since the
                // load wakes the loop.
                result.ad.invalidationCount.first { it != result.invalidationBaseline }
                waiter.getAndSet(null)?.resume(Unit)
            }
            // Resumed by onAdShown or by the invalidation watcher, whichever takes it first.
            suspendCancellableCoroutine<Unit> { cont ->
                waiter.set(cont)
                // Clears the slot only if it still holds this continuation, so a cancelled wait
                // never wipes one set by a later cycle.
                cont.invokeOnCancellation { waiter.compareAndSet(cont, null) }
                // The watcher's first() may already have matched before cont was stored, finding
                // an empty slot, so this recheck resumes in that case; otherwise the call would
                // hang until onAdShown.
                if (result.ad.invalidationCount.value != result.invalidationBaseline) {
                    waiter.getAndSet(null)?.resume(Unit)
                }
            }
            // coroutineScope waits for its children, so the watcher must be cancelled once
            // onAdShown resumed the wait, or this would not return.
            invalidationWatcher.cancel()
        }
    }

    /**
     * Loads a single ad unit.
     *
     * Returns null if no ad instance could be created or the load failed. An instance that is
     * already ready is returned without loading.
     */
    private suspend fun loadFallbackAd(
        unit: AdUnit,
        adFormatType: GarsavanAdFormatType,
        adLoadId: String,
        requestId: String,
        trackAdSequentialCall: TrackAdSequentialCall,
    ): LoadedAdRecord? {
        // null from the manager means no instance; the cycle then backs off.
        val ad = adInstanceManager.createOrGetAdInstance(listOf(unit), adFormatType, adFormatType, "continuous")?.first() ?: return null
        // Invalidation count at load time, used to detect invalidation while waiting for show.
        val invalidCount = ad.invalidationCount.value
        // An already ready instance is returned as is; the unit's bid floors are not reapplied.
        if (ad.isReady) {
            return LoadedAdRecord(ad, invalidCount)
        }

        // Apply the unit's bid floors before loading.
        ad.updateBidFloor(unit.bidFloor, unit.overrideBidFloor)
        val result = adInstanceManager.startLoadingAd(
            adFormatType,
            adFormatType,
            ad,
            isHoldout = false,
            adLoadId = adLoadId,
            requestId = requestId,
            trackAdSequentialCall = trackAdSequentialCall,
        ) ?: return null

        return LoadedAdRecord(result, invalidCount)
    }

    /**
     * Runs a full waterfall cycle on high CPM ad units.
     *
     * For ad units in a cooldown group, respects the cooldown period. Returns the first unit that
     * loads.
     */
    private suspend fun loadHighCpmWaterfall(
        adUnits: List<AdUnit>,
        cooldownSeconds: Int,
        adFormatType: GarsavanAdFormatType,
        adLoadId: String,
        requestId: String,
        trackAdSequentialCall: TrackAdSequentialCall,
        trackCooldownSkip: TrackCooldownSkip,
    ): LoadedAdRecord? {
        // Units are tried in the order given; partitionAdUnits supplies highest floor first.
        for ((index, unit) in adUnits.withIndex()) {
            val floorInfo = unit.overrideBidFloor
                ?.let { "overrideBidFloor=$it" } ?: "bidFloor=${unit.bidFloor}"
            GarsavanLogger.info(
                TAG,
                "Waterfall step ${index + 1}/${adUnits.size} for $adFormatType: ${unit.adUnitId} ($floorInfo)",
            )

            // Check cooldown for ad units in the cooldown group
            if (unit.inCooldownGroup && cooldownTracker.isInCooldown(adFormatType, cooldownSeconds)) {
                GarsavanLogger.info(
                    TAG,
                    "Skipping ${unit.adUnitId} due to cooldown",
                )
                trackCooldownSkip(unit.adUnitId, adFormatType.name, requestId)
                continue
            }

            // An attempt is recorded before loading, whether or not the load succeeds; skipped
            // units record nothing.
            if (unit.inCooldownGroup) {
                cooldownTracker.recordCooldownAttempt(adFormatType)
            }

            val result = loadFallbackAd(unit, adFormatType, adLoadId, requestId, trackAdSequentialCall)
            if (result != null) return result
        }
        return null
    }

    companion object {
        private const val TAG = "ContinuousLoadingStrategy"

        /**
         * Result of [partitionAdUnits] — fallback + high CPM waterfall bids
         */
        data class AdUnitPartition(
            val fallback: AdUnit?,
            val highCpm: List<AdUnit>,
        )

        /**
         * Elect a fallback among [adUnits], or a unit for [publisherAdUnitId] when there are none
         */
        fun electFallback(adUnits: List<AdUnit>, publisherAdUnitId: String?): AdUnit? =
            if (adUnits.isEmpty()) {
                /**
                 * Only when config has no units; every other AdUnit field keeps its default.
                 */
                publisherAdUnitId?.let { AdUnit(adUnitId = it, isFallback = true) }
            } else {
                // Lowest effective floor (override if set) among units flagged isFallback, else
                // lowest overall. Example: A floor 2.0 isFallback, B floor 0.5, C floor 1.0
                // override 4.0 sort as B, A, C; A is chosen, or B if none were flagged. first()
                // cannot fail here since the list is non-empty.
                adUnits.sortedBy { it.overrideBidFloor ?: it.bidFloor }
                    .let { sorted -> sorted.firstOrNull { it.isFallback } ?: sorted.first() }
            }

        /**
         * Partition [adUnits] into a normalized fallback + high CPM waterfall bids
         */
        fun partitionAdUnits(adUnits: List<AdUnit>, publisherAdUnitId: String?): AdUnitPartition {
            // highCpm drops every unit equal to the elected one, so exact duplicates of it are
            // excluded too. With only a publisher id, adUnits is empty and highCpm is empty.
            val fallback = electFallback(adUnits, publisherAdUnitId)
            // All units except the elected fallback, highest floor first
            val highCpm = adUnits.filter { it != fallback }
                .sortedByDescending { it.overrideBidFloor ?: it.bidFloor }
            // Flag forced so a unit chosen only by lowest floor is still marked as fallback.
            val fallbackUnit = fallback?.copy(isFallback = true)
            return AdUnitPartition(fallbackUnit, highCpm)
        }
    }
}
