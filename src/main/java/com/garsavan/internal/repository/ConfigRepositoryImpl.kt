package com.garsavan.internal.repository

import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.internal.model.Strategy
import com.garsavan.internal.backend.ConfigApiClient
import com.garsavan.internal.backend.RequestPolicy
import com.garsavan.internal.backend.model.AdUnitsRegistered
import com.garsavan.internal.backend.model.ConfigDeviceInfo
import com.garsavan.internal.backend.model.ConfigInitRequest
import com.garsavan.internal.backend.model.ConfigInitResponse
import com.garsavan.internal.backend.model.FetchStrategyRequest
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.backend.model.MediationSettings
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.initialization.InitResponse
import com.garsavan.internal.service.DeviceInfoProvider
import com.garsavan.internal.service.TimeProvider
import com.garsavan.internal.util.GarsavanLogger
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Repository that manages config API calls and caching.
 *
 * Init is API-first, with a cache fallback when the API fails.
 * The strategy is held independently from init because they are separate API calls.
 * On init we seed the strategy from cache only if the cached init is TRIAL
 * (in memory only), so the session can use it immediately. HOLDOUT caches
 * skip the seed.
 * Background refresh writes fresh init + strategy to cache for the next session.
 */
internal class ConfigRepositoryImpl(
    private val configApiClient: ConfigApiClient,
    private val cacheManager: ConfigCache,
    private val mediationType: GarsavanMediationType,
    private val userId: String,
    private val version: String,
    private val unitySdkVersion: String? = null,
    private val timeZone: TimeZone,
    private val locale: Locale,
    private val timeProvider: TimeProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val isNetworkAvailable: () -> Boolean = { true },
    private val uniqueIdGenerator: () -> String = { UUID.randomUUID().toString() },
    private val remoteDebugLog: () -> RemoteDebugLog = { RemoteDebugLog.Noop }
) : ConfigRepository {

    // Holds only fresh API responses, never cached ones, so a background refresh after a cache
    // fallback fetches a new init instead of rewriting the cached one.
    @Volatile
    private var initResponse: ConfigInitResponse? = null

    /** Init response last written to the persistent cache. */
    @Volatile
    private var appliedInitResponse: ConfigInitResponse? = null

    // Written by both init and background refresh. Readers may see a strategy replaced
    // mid-session.
    @Volatile
    override var strategy: Strategy? = null
        private set

    override var mediationSettings: MediationSettings? = null
        private set

    override var registeredAdUnits: AdUnitsRegistered? = null
        private set

    @Volatile
    private var lastRefreshTime: Long? = null

    /**
     * True once the "cache refresh succeeded after a first-init fallback" debug event
     * has been reported, so the event fires at most once per instance.
     */
    private var fallbackReported = false

    override var initOutcome: InitOutcome? = null
        private set

    /**
     * Strategy-version signal: increments whenever a strategy is applied.
     */
    private val strategyVersionState = MutableStateFlow(0)

    /** See [strategyVersionState]. */
    override val strategyUpdates: StateFlow<Int> = strategyVersionState

    // Guards refreshCache against overlapping runs. lastRefreshTime alone would not stop two calls
    // that both pass the cooldown check.
    private val refreshInProgress = AtomicBoolean(false)

    /** Holdout decision; true until an init response says otherwise. */
    private var inHoldout: Boolean = true

    /** Request id used when no strategy carries one; generated on first use. */
    private val fallbackRequestId: String by lazy { uniqueIdGenerator() }

    // An unknown country is sent as an empty string rather than omitted.
    private fun buildInitRequest(): ConfigInitRequest {
        val country = deviceInfoProvider.getCountry() ?: ""
        return ConfigInitRequest(
            userId,
            ConfigDeviceInfo(timeZone.id, locale.toLanguageTag(), version, unitySdkVersion, country, "android"),
        )
    }

    private fun buildStrategyRequest(requestId: String, country: String): FetchStrategyRequest =
        FetchStrategyRequest(
            userId,
            requestId,
            ConfigDeviceInfo(timeZone.id, locale.toLanguageTag(), version, unitySdkVersion, country, "android"),
        )

    private suspend fun fetchInitOnce(policy: RequestPolicy): ConfigInitResponse? =
        callWithOfflineGuard(
            skipLogMessage = "Device offline, skipping Init API call",
            failLogPrefix = "Init API error",
        ) {
            configApiClient.fetchInit(buildInitRequest(), policy)
        }

    private suspend fun fetchStrategyOnce(requestId: String): FetchStrategyResponse? =
        callWithOfflineGuard(
            skipLogMessage = "Device offline, skipping Fetch Strategy API call",
            failLogPrefix = "Fetch Strategy error",
        ) {
            // The country is read again on each fetch rather than captured at construction.
            configApiClient.fetchStrategy(buildStrategyRequest(requestId, deviceInfoProvider.getCountry() ?: ""))
        }

    /**
     * Applies an init response to the repository state and maps it to a [ConfigInitResult].
     */
    private suspend fun applyInitResponse(
        response: ConfigInitResponse,
        usedCachedData: Boolean,
        cacheTimestamp: Long?,
        timedOut: Boolean,
    ): ConfigInitResult {
        if (!usedCachedData) {
            // A cached response is applied but not kept in initResponse, which leaves the next
            // refreshCacheEntry to fetch a fresh init.
            initResponse = response
        }
        inHoldout = response.inHoldout
        initOutcome = if (usedCachedData) InitOutcome.CACHE else InitOutcome.FRESH
        registeredAdUnits = response.adUnitsRegistered

        // Null when the response lacks the section for the configured mediation type. No bid-floor
        // key is passed for LevelPlay.
        mediationSettings = when (mediationType) {
            GarsavanMediationType.MAX -> response.applovin?.let { applovin ->
                MediationSettings(
                    autoRetryHighCpm = applovin.autoRetryHighCpm,
                    backToBackHighCpm = applovin.backToBackHighCpm,
                    // Fall back to the default bid-floor key when the server omits one or sends a blank one.
                    overrideBidFloorKey = applovin.overrideBidFloorKey?.takeIf { it.isNotBlank() }
                        ?: DEFAULT_BID_FLOOR_KEY,
                )
            }
            GarsavanMediationType.LevelPlay -> response.levelplay?.let { levelplay ->
                MediationSettings(
                    autoRetryHighCpm = levelplay.autoRetryHighCpm,
                    backToBackHighCpm = levelplay.backToBackHighCpm,
                )
            }
        }

        return ConfigInitResult(
            initResponse = if (response.inHoldout) InitResponse.Holdout(usedCachedData, cacheTimestamp)
                else InitResponse.Trial(usedCachedData, cacheTimestamp),
            usedCachedData = usedCachedData,
            cacheTimestamp = cacheTimestamp,
            mediationSettings = mediationSettings,
            registeredAdUnits = registeredAdUnits,
            isForcedHoldout = false,
            didTimeout = timedOut,
            recoveredStrategyFromCache = false,
        )
    }

    /**
     * Writes the current init response (fetched if none is held) and, unless both the
     * current decision and the init response are HOLDOUT, a fresh strategy to the cache.
     * For a TRIAL decision the fetched strategy is also applied in memory.
     *
     * When this process did not get a fresh init response ([initOutcome] != FRESH),
     * the first successful refresh is reported as a recovery event.
     */
    private suspend fun refreshCacheEntry() {
        // Captured before the refresh runs. It is true for CACHE, FORCE_HOLDOUT, and also when
        // init has not run yet (null).
        val isFallbackRecovery = initOutcome != InitOutcome.FRESH
        val freshInit = initResponse
            ?: fetchInitOnce(ConfigApiClient.BACKGROUND_POLICY)?.also { initResponse = it }

        if (freshInit == null) {
            return
        }
        // The strategy fetch is skipped only when both the in-memory decision and the fresh init
        // are HOLDOUT. A TRIAL session whose fresh init says HOLDOUT still fetches one.
        val wasHoldout = inHoldout
        val strategyOutcome: Pair<String, FetchStrategyResponse>? = if (wasHoldout && freshInit.inHoldout) {
            null
        } else {
            // New request id for this strategy fetch.
            val refreshRequestId = uniqueIdGenerator()
            val strategyResponse = fetchStrategyOnce(refreshRequestId)
            // A strategy with no ad units is treated the same as a failed fetch.
            if (strategyResponse?.hasAdUnits() == true) refreshRequestId to strategyResponse else null
        }

        if (strategyOutcome != null) {
            cacheManager.save(freshInit, strategyOutcome.second, strategyOutcome.first)
            appliedInitResponse = freshInit
            // In holdout the strategy is only written to cache for the next session. The running
            // session does not apply it.
            if (!wasHoldout) applyStrategy(strategyOutcome.first, strategyOutcome.second)
        } else {
            // For TRIAL, an init is never saved without a strategy. The previous cache entry stays
            // as it is until a later refresh gets both.
            if (!wasHoldout) {
                GarsavanLogger.warn("ConfigRepository", "Cache refresh: strategy unavailable, leaving cache for retry")
                return
            }
            // The identity check skips re-saving the same init object that an earlier refresh
            // already wrote.
            if (freshInit === appliedInitResponse) return
            cacheManager.save(freshInit)
            appliedInitResponse = freshInit
        }
        GarsavanLogger.info("ConfigRepository", "Cache refresh: cache is fresh for next session")
        // Report the first successful refresh after a start that fell back from a fresh init.
        if (isFallbackRecovery && !fallbackReported) {
            fallbackReported = true
            remoteDebugLog().info(
                "config_init_cache_refreshed",
                "Background config cache refresh succeeded after first-init fallback",
            )
        }
    }

    private suspend fun <T : Any> callWithOfflineGuard(
        skipLogMessage: String,
        failLogPrefix: String,
        call: suspend () -> Result<T>,
    ): T? {
        // Returns null without calling the API, so callers cannot tell offline apart from a failed
        // call.
        if (!isNetworkAvailable()) {
            GarsavanLogger.info("ConfigRepository", skipLogMessage)
            return null
        }
        return try {
            // A failed Result yields null; thrown exceptions other than cancellation are logged.
            call().getOrNull()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            GarsavanLogger.warn("ConfigRepository", "$failLogPrefix: ${e.message}")
            null
        }
    }

    private fun applyStrategy(requestId: String, response: FetchStrategyResponse) {
        strategy = Strategy.fromResponse(requestId, response)
        // Bumped on every apply, including re-applying an equal strategy, so collectors see each
        // apply as a new value.
        strategyVersionState.update { it + 1 }
    }

    /**
     * Seeds the strategy from the persistent cache.
     * No-op when there is no cache, the cached init is HOLDOUT, or the cache holds no strategy.
     */
    private fun seedStrategyFromCache(data: ConfigCache.CachedData?): Boolean {
        if (data == null) {
            GarsavanLogger.info("ConfigRepository", "Warm start skipped: no cache")
            return false
        }
        if (data.initResponse.inHoldout) {
            GarsavanLogger.info("ConfigRepository", "Warm start skipped: cached init is HOLDOUT")
            return false
        }
        val cached = data.strategyResponse
        if (cached == null) {
            GarsavanLogger.info("ConfigRepository", "Warm start skipped: cache has no strategy")
            return false
        }
        // Falls back to the same lazily generated id that requestId returns when no strategy is
        // held, so both report one id.
        val seedRequestId = data.strategyRequestId ?: fallbackRequestId
        applyStrategy(seedRequestId, cached)
        GarsavanLogger.info("ConfigRepository", "Warm start: seeded cached TRIAL strategy (requestId=$seedRequestId)")
        return true
    }

    override val requestId: String
        get() = strategy?.requestId ?: fallbackRequestId

    override suspend fun init(): ConfigInitResult {
        GarsavanLogger.info("ConfigRepository", "Initializing...")

        // Hard timeout on the init call. A null result without a completed attempt
        // means the timeout fired.
        var attemptCompleted = false
        // withTimeoutOrNull also yields null when the fetch itself returns null (offline or
        // failed), so attemptCompleted is what separates a timeout from a finished but empty
        // attempt. Being offline counts as completed, not timed out.
        val freshInit = withTimeoutOrNull(INIT_TIMEOUT_MS) {
            fetchInitOnce(ConfigApiClient.FAST_POLICY).also { attemptCompleted = true }
        }
        val initFailed = freshInit == null
        val timedOut = initFailed && !attemptCompleted
        if (timedOut) {
            GarsavanLogger.warn("ConfigRepository", "Init API timed out after ${INIT_TIMEOUT_MS}ms")
        }

        if (freshInit == null) {
            GarsavanLogger.warn("ConfigRepository", "Init API unavailable, trying cache")
            val cachedData = cacheManager.get()
                ?: run {
                    GarsavanLogger.warn("ConfigRepository", "No valid cache, forcing HOLDOUT")
                    remoteDebugLog().error(
                        "config_init_forced_holdout",
                        "Config Init API failed and no valid cache; forcing HOLDOUT",
                    )
                    // initResponse stays null here, so a later refresh fetches init over the
                    // network before it writes anything.
                    inHoldout = true
                    initOutcome = InitOutcome.FORCE_HOLDOUT
                    return ConfigInitResult(
                        initResponse = InitResponse.Holdout(usedCachedData = false, cacheTimestamp = null),
                        usedCachedData = false,
                        cacheTimestamp = null,
                        mediationSettings = null,
                        registeredAdUnits = null,
                        isForcedHoldout = true,
                        didTimeout = timedOut,
                        recoveredStrategyFromCache = false,
                    )
                }
            GarsavanLogger.info("ConfigRepository", "Using cached Init response (timestamp: ${cachedData.timestamp})")
            val result = applyInitResponse(cachedData.initResponse, true, cachedData.timestamp, timedOut)
            // The cached init decides the decision, and the same cache entry decides whether a
            // strategy is seeded.
            return result.copy(recoveredStrategyFromCache = seedStrategyFromCache(cachedData))
        }

        val result = applyInitResponse(freshInit, false, null, false)
        // A fresh HOLDOUT init never seeds. A fresh TRIAL init still takes the cached strategy (if
        // the cached init was TRIAL) until a refresh applies a new one.
        val seeded = if (freshInit.inHoldout) false else seedStrategyFromCache(cacheManager.get())
        return result.copy(recoveredStrategyFromCache = seeded)
    }

    override val isHoldout: Boolean
        get() = inHoldout

    /**
     * Refreshes the persistent cache so the next launch has config ready.
     *
     * Only one refresh runs at a time, and none within [REFRESH_COOLDOWN_MS] of the
     * previous attempt. Failures are only logged at debug level.
     */
    override suspend fun refreshCache() {
        // Only one caller gets past this check. The outer finally releases the flag on every exit
        // path, including the cooldown return.
        if (!refreshInProgress.compareAndSet(false, true)) {
            GarsavanLogger.debug("ConfigRepository", "Cache refresh already in progress, skipping")
            return
        }
        try {
            val lastRefresh = lastRefreshTime
            // Cooldown example: after a refresh at 1_000_000 ms, calls are skipped until the clock
            // reaches 1_120_000 ms.
            if (lastRefresh != null && timeProvider.currentTimeMillis() - lastRefresh < REFRESH_COOLDOWN_MS) {
                GarsavanLogger.debug("ConfigRepository", "Cache refresh skipped - within cooldown period")
                return
            }
            try {
                refreshCacheEntry()
            } finally {
                // Set in finally, so failed or empty refreshes also start the cooldown.
                lastRefreshTime = timeProvider.currentTimeMillis()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Preserve cancellation.
            throw e
        } catch (e: Exception) {
            GarsavanLogger.debug("ConfigRepository", "Cache refresh failed (non-blocking): ${e.message}")
        } finally {
            refreshInProgress.set(false)
        }
    }

    companion object {
        private const val DEFAULT_BID_FLOOR_KEY = "jC7Fp"
        private const val INIT_TIMEOUT_MS = 5000L
        private const val REFRESH_COOLDOWN_MS = 120_000L
    }
}
