/*
 * Serves as the SDK's ad entry point. init applies the config result and starts mediation
 * (initSdk), it handles interstitial and rewarded load, readiness and show through a fullscreen
 * adapter and two loaders, and builds banner and MREC views for the configured mediator. Every
 * fullscreen call first reads the initializer's flag; if it is false, the call fails at once and
 * may report an initialization error asynchronously. Holdout users load their own ad unit id,
 * while trial users share one deduplicated load per format via loadJobs. The load bodies live in
 * InterstitialLoadCoroutine.kt and RewardedLoadCoroutine.kt; show events are collected on the
 * scope by ShowEventCollector and posted to callbacks through a Handler.
 */
package com.garsavan.ads.internal

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.annotation.VisibleForTesting
import com.garsavan.ads.GarsavanAdConfig
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsInternal
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.internal.adapter.FullscreenAdapter
import com.garsavan.ads.internal.adapter.LoadEvent
import com.garsavan.ads.internal.adapter.ShowSession
import com.garsavan.ads.internal.adapter.MediationInitializer
import com.garsavan.ads.internal.adapter.applovin.AppLovinAdReviewReporter
import com.garsavan.ads.internal.adapter.applovin.ApplovinAdView
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayAdView
import com.garsavan.ads.internal.repository.trackAdShowFailedDueToInitializationError
import com.garsavan.ads.internal.service.FullscreenAdLoader
import com.garsavan.ads.mediation.GarsavanApplovinFunctions
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.repository.ConfigInitResult
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * consentSnapshotProvider is passed to every ad view, so its default reads
 * ConsentHelper.getSnapshot() each time a view invokes it. reviewReporter only reaches MAX views.
 * The members that the split-out bodies (initSdk, loadInterstitial, loadRewarded,
 * ShowEventCollector and the loggers) read are internal.
 */
internal class GarsavanAdsImpl(
    private val context: Context,
    override val max: GarsavanApplovinFunctions,
    internal val scope: CoroutineScope,
    internal val eventRepository: EventRepository,
    internal val mediationInitializer: MediationInitializer,
    internal val fullscreenAdapter: FullscreenAdapter,
    internal val interstitialLoader: FullscreenAdLoader,
    internal val rewardedLoader: FullscreenAdLoader,
    private val uniqueIdGenerator: UniqueIdGenerator,
    internal val configRepository: ConfigRepository,
    internal val mediationInfo: GarsavanMediationInfo,
    private val reviewReporter: AppLovinAdReviewReporter? = null,
    internal val consentSnapshotProvider: () -> ConsentSnapshot = { ConsentHelper.getSnapshot() },
) : GarsavanAdsInternal {

    /** Store mediator name directly from mediationInfo */
    internal val mediatorName: String = mediationInfo.mediationType.mediatorName

    // Holds only trial loads, keyed "trial:INTER" or "trial:REWARD". Each job removes its own
    // entry when its load finishes.
    @VisibleForTesting
    val loadJobs: MutableMap<String, Job> = mutableMapOf() // Track loading jobs per ad type

    // Remembers the last swap preload so that a new one starts only when this is null or no longer
    // active.
    @VisibleForTesting
    var interstitialSwapPreloadJob: Job? = null

    /**
     * Check if the mediation SDK is ready to load/show ads.
     * Returns an error message when it is not initialized, null otherwise.
     */
    private fun checkInitialized(
        type: GarsavanAdFormatType,
        isHoldout: Boolean,
        onLoadInitFailure: (suspend (String, String, InitOutcome?, Boolean, String) -> Unit)? = null,
        onShowInitFailure: (suspend (String, String, InitOutcome?, Boolean) -> Unit)? = null
    ): String? {

        // Reads the initializer's current flag. When it is false, two coroutines are launched;
        // each invokes its callback only if one was passed, with the format, the error text, the
        // init outcome and the holdout flag. Load paths therefore record a load failure, showAd
        // records a show failure, and the readiness checks record nothing. The init outcome is read
        // inside the coroutines, so it reflects report time. The error string is returned before
        // either report runs.
        return if (!mediationInitializer.initializationState.value) {
            val errorMessage = "Mediation SDK is not initialized"
            // SDK not initialized - silently return error, don't log
            // Report the load failure when called from a load path
            scope.launch {
                onLoadInitFailure?.invoke(
                    type.name,
                    errorMessage,
                    configRepository.initOutcome,
                    isHoldout,
                    mediatorName
                )
            }
            // Report the show failure when called from showAd()
            scope.launch {
                onShowInitFailure?.invoke(
                    type.name,
                    errorMessage,
                    configRepository.initOutcome,
                    isHoldout
                )
            }
            errorMessage
        } else {
            // null means ready; every caller treats any non-null result as a failure and stops.
            null
        }
    }

    /**
     * Preload an interstitial so a later rewarded-slot show can swap it in.
     * Called from [loadRewarded] when the rewarded config has `swapRvInter`
     * enabled. Skipped for holdout users.
     */
    private fun preloadSwapInterstitialIfNeeded(isHoldout: Boolean) {
        // Holdout users never get a swap preload.
        if (isHoldout) return
        val existing = interstitialSwapPreloadJob
        // An active earlier preload is reused rather than starting a second one.
        if (existing != null && existing.isActive) return

        // Three early exits: no strategy, no REWARD config, or swapRvInter turned off.
        val strategy = configRepository.strategy ?: return
        val rewardConfig = strategy.configFor(GarsavanAdFormatType.REWARD) ?: return
        if (!rewardConfig.swapRvInter) return

        GarsavanLogger.info("GarsavanAds", "swapRvInter: preloading interstitial for potential rewarded-slot swap")
        // null is passed as the consumed ad id because no ad has been shown yet. The returned Job
        // is stored for the isActive check above.
        interstitialSwapPreloadJob = scope.launch {
            swapRvInterPreload(this@GarsavanAdsImpl)
        }
    }

    // Both outcomes are posted to the handler, so the app callback runs on the handler's thread,
    // not on a scope thread.
    internal fun handleLoadEvent(event: LoadEvent, handler: Handler, callback: GarsavanAdsLoadCallback) {
        when (event) {
            is LoadEvent.Success -> handler.post { callback.onAdLoaded(event.garsavanAd) }
            is LoadEvent.NoFill -> handler.post { callback.onAdLoadFailed(event.garsavanAdError) }
        }
    }

    // Suspends until the adapter's event flow completes, or until ShowEventCollector ends the
    // collection on a hidden or failed event. It is started from showAd inside scope.launch, so
    // the caller is never blocked. The holdout flag decides whether errors carry the ad unit id.
    private suspend fun handleShowEvents(
        session: ShowSession,
        handler: Handler,
        callback: GarsavanAdsShowCallback,
        type: GarsavanAdFormatType,
        isHoldout: Boolean
    ) {
        session.events.collect(ShowEventCollector(handler, this, callback, type, isHoldout, session.servedAd))
    }

    /** An interstitial served into a rewarded slot. */
    internal fun isSwappedInterstitial(type: GarsavanAdFormatType, ad: GarsavanAdInternal): Boolean =
        type == GarsavanAdFormatType.REWARD && ad.adFormat.equals("INTER", ignoreCase = true)

    // Re-reads holdout from the repository instead of using the value captured at show time. Trial
    // users notify the loader matching the slot type. A swapped interstitial also notifies the
    // interstitial loader, even for holdout. Example: a trial REWARD show whose ad format is
    // "inter" notifies the rewarded loader and then the interstitial loader.
    internal fun notifyAdConsumed(type: GarsavanAdFormatType, ad: GarsavanAdInternal) {
        if (!configRepository.isHoldout) {
            when (type) {
                GarsavanAdFormatType.INTER -> interstitialLoader.notifyShown()
                GarsavanAdFormatType.REWARD -> rewardedLoader.notifyShown()
                else -> {}
            }
        }
        if (isSwappedInterstitial(type, ad)) {
            interstitialLoader.notifyShown()
        }
    }

    // The config cache refresh runs on the scope; failures are only logged.
    internal fun triggerCacheRefresh() {
        scope.launch {
            refreshConfigCacheLogged(this@GarsavanAdsImpl)
        }
    }

    private fun showAd(
        activity: Activity,
        type: GarsavanAdFormatType,
        handler: Handler,
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    ) {
        // Read once and reused for the error id, the adapter's ad unit id and the error id inside
        // show events.
        val isHoldout = configRepository.isHoldout

        // Check initialization
        val errorMessage = checkInitialized(
            type,
            isHoldout,
            onShowInitFailure = eventRepository::trackAdShowFailedDueToInitializationError
        )

        if (errorMessage != null) {
            // This path calls the callback directly on the caller's thread with an empty ad, not
            // through the handler.
            callback.onAdShowFailed(
                GarsavanAdInternal.createEmptyGarsavanAd(),
                GarsavanAdError(errorMessage, if (isHoldout) adUnitId else null)
            )
            return
        }

        // Pass the ad unit id to the adapter for holdout users only
        val garsavanAdUnitId = if (isHoldout) adUnitId else null

        // The adapter call runs synchronously on the caller's thread. It returns a session
        // carrying the event flow and a snapshot of the served ad.
        val session = fullscreenAdapter.show(
            adFormatType = type,
            activity = activity,
            adUnitId = garsavanAdUnitId,
            placementId = placementId,
            customData = customData
        )
        // No Job is kept, so collection of this show's events cannot be cancelled from this class.
        // The cache refresh is triggered before the show events are handled.
        scope.launch {
            triggerCacheRefresh()
            handleShowEvents(session, handler, callback, type, isHoldout)
        }
    }

    // =================================================================
    // Banner & MREC Ads
    // =================================================================

    @Synchronized
    override fun createBannerAdView(adUnitId: String): GarsavanAdView {
        // requestId is captured now, while init outcome, holdout and mediator country code are
        // lambdas that the tracker evaluates later.
        val tracker = AdViewEventTracker(
            eventRepository = eventRepository,
            scope = scope,
            requestId = configRepository.requestId,
            initOutcome = { configRepository.initOutcome },
            isHoldout = { configRepository.isHoldout },
            adFormat = GarsavanAdFormatType.BANNER,
            mediatorCountryCodeProvider = { mediationInitializer.countryCode },
            mediatorName = mediatorName
        )

        // Exhaustive over mediation types. Only MAX views receive the review reporter and the
        // boolean flag, which is true for banners and false for MRECs.
        return when (mediationInfo.mediationType) {
            GarsavanMediationType.MAX -> ApplovinAdView(
                context,
                adUnitId,
                GarsavanAdFormatType.BANNER,
                true,
                tracker,
                uniqueIdGenerator,
                consentSnapshotProvider,
                reviewReporter,
            )
            GarsavanMediationType.LevelPlay -> LevelPlayAdView(
                context,
                adUnitId,
                GarsavanAdFormatType.BANNER,
                tracker,
                uniqueIdGenerator,
                consentSnapshotProvider,
            )
        }
    }

    @Synchronized
    override fun createMrecAdView(adUnitId: String): GarsavanAdView {
        // Same construction as createBannerAdView, but the tracker and view are fixed to MREC.
        val tracker = AdViewEventTracker(
            eventRepository = eventRepository,
            scope = scope,
            requestId = configRepository.requestId,
            initOutcome = { configRepository.initOutcome },
            isHoldout = { configRepository.isHoldout },
            adFormat = GarsavanAdFormatType.MREC,
            mediatorCountryCodeProvider = { mediationInitializer.countryCode },
            mediatorName = mediatorName
        )

        return when (mediationInfo.mediationType) {
            GarsavanMediationType.MAX -> ApplovinAdView(
                context,
                adUnitId,
                GarsavanAdFormatType.MREC,
                false,
                tracker,
                uniqueIdGenerator,
                consentSnapshotProvider,
                reviewReporter,
            )
            GarsavanMediationType.LevelPlay -> LevelPlayAdView(
                context,
                adUnitId,
                GarsavanAdFormatType.MREC,
                tracker,
                uniqueIdGenerator,
                consentSnapshotProvider,
            )
        }
    }

    // initSdk applies the mediation settings of a successful result, starts the mediation with
    // the user id and then refreshes the config cache; the returned Job ends when it is done.
    override fun init(initResult: Result<ConfigInitResult>, userId: String): Job = scope.launch {
        initSdk(this@GarsavanAdsImpl, initResult, userId)
    }

    /**
     * Check if interstitial ad is ready to show
     * @param adUnitId Passed on for holdout users only
     */
    override fun isInterstitialReady(adUnitId: String): Boolean {
        // No failure reporter is passed, so a not-ready answer caused by an uninitialized SDK
        // records no event.
        val isHoldout = configRepository.isHoldout
        return if (checkInitialized(
                GarsavanAdFormatType.INTER,
                isHoldout
            ) != null
        ) {
            return false
        } else {
            // Determine whether to pass the ad unit id to the adapter
            val holdoutAdUnitId = if (isHoldout) {
                adUnitId // Holdout: use provided ad unit id
            } else {
                null // Trial: pass null
            }
            // Trial readiness is checked with a null unit id, so the adapter decides which ad
            // counts as ready.
            fullscreenAdapter.isReady(GarsavanAdFormatType.INTER, holdoutAdUnitId)
        }
    }

    /**
     * Check if rewarded ad is ready to show
     * @param adUnitId Passed on for holdout users only
     */
    override fun isRewardedReady(adUnitId: String): Boolean {
        val isHoldout = configRepository.isHoldout
        // Same flow as isInterstitialReady, applied to the REWARD format.
        return if (checkInitialized(
                GarsavanAdFormatType.REWARD,
                isHoldout
            ) != null
        ) {
            return false
        } else {
            // Determine whether to pass the ad unit id to the adapter
            val holdoutAdUnitId = if (isHoldout) {
                adUnitId // Holdout: use provided ad unit id
            } else {
                null // Trial: pass null
            }
            fullscreenAdapter.isReady(GarsavanAdFormatType.REWARD, holdoutAdUnitId)
        }
    }

    /**
     * Load interstitial ad with optional GarsavanAdConfig.
     * [config] is currently not used.
     */
    @Synchronized
    override fun loadInterstitial(
        adUnitId: String,
        config: GarsavanAdConfig?,
        callback: GarsavanAdsLoadCallback
    ) {
        val adType = GarsavanAdFormatType.INTER
        val isHoldout = configRepository.isHoldout
        // Used only in the log line below.
        val userGroupName = if (isHoldout) "HOLDOUT" else "TRIAL"

        GarsavanLogger.info("GarsavanAds", "loadInterstitial called for adUnitId=$adUnitId, userGroup=$userGroupName")

        // The lambda adapts the repository extension to checkInitialized's five-argument load
        // reporter.
        val errorMessage = checkInitialized(
            adType,
            isHoldout,
            onLoadInitFailure = { adFormat, errorMsg, outcome, holdout, mediator ->
                trackInitializationError(this@GarsavanAdsImpl, adFormat, errorMsg, outcome, holdout, mediator)
            }
        )
        if (errorMessage != null) {
            GarsavanLogger.error("GarsavanAds", "loadInterstitial failed due to initialization error: $errorMessage")
            val identifier = if (isHoldout) adUnitId else null
            // On an init failure, the callback runs synchronously, and the unit id appears in the
            // error only for holdout users.
            callback.onAdLoadFailed(GarsavanAdError(errorMessage, identifier))
            return
        }

        // The key ignores adUnitId, so all trial interstitial loads share one slot whatever unit
        // the app passes.
        val uniqueId = "trial:${adType.name}"

        // Check if already loading
        if (!isHoldout && loadJobs[uniqueId]?.isActive == true) {
            GarsavanLogger.warn("GarsavanAds", "$adType ad loading already in progress, ignoring request")
            return
        }

        // Create a handler for callback delivery
        val handler = AndroidHandler.createHandler()

        // The loader always receives the caller's adUnitId together with the holdout flag; the
        // callback fires once with Success or NoFill.
        val job = scope.launch {
            com.garsavan.ads.internal.loadInterstitial(this@GarsavanAdsImpl, adType, isHoldout, adUnitId, handler, callback)
            // Clean up completed job
            if (!isHoldout) {
                // After a trial load finishes, the entry is cleared so that the next call can
                // start a new load.
                loadJobs.remove(uniqueId)
            }
        }

        // Store job for trial users
        if (!isHoldout) {
            // Stored after launch, and only for trial users, matching the removal inside the job.
            loadJobs[uniqueId] = job
        }
    }

    /**
     * Load rewarded ad with optional GarsavanAdConfig.
     * [config] is currently not used.
     */
    @Synchronized
    override fun loadRewarded(
        adUnitId: String,
        config: GarsavanAdConfig?,
        callback: GarsavanAdsLoadCallback
    ) {
        val adType = GarsavanAdFormatType.REWARD
        val isHoldout = configRepository.isHoldout
        val userGroupName = if (isHoldout) "HOLDOUT" else "TRIAL"

        GarsavanLogger.info("GarsavanAds", "loadRewarded called for adUnitId=$adUnitId, userGroup=$userGroupName")

        val errorMessage = checkInitialized(
            adType,
            isHoldout,
            onLoadInitFailure = { adFormat, errorMsg, outcome, holdout, mediator ->
                trackInitializationError(this@GarsavanAdsImpl, adFormat, errorMsg, outcome, holdout, mediator)
            }
        )
        if (errorMessage != null) {
            GarsavanLogger.error("GarsavanAds", "loadRewarded failed due to initialization error: $errorMessage")
            val identifier = if (isHoldout) adUnitId else null
            callback.onAdLoadFailed(GarsavanAdError(errorMessage, identifier))
            return
        }

        // Shares its key scheme with interstitial loads, so "trial:REWARD" never collides with
        // "trial:INTER".
        val uniqueId = "trial:${adType.name}"

        if (!isHoldout && loadJobs[uniqueId]?.isActive == true) {
            GarsavanLogger.warn("GarsavanAds", "$adType ad loading already in progress, ignoring request")
            return
        }

        // Warm an interstitial so a later rewarded-slot show can swap it in (swapRvInter).
        preloadSwapInterstitialIfNeeded(isHoldout)

        // Create a handler for callback delivery
        val handler = AndroidHandler.createHandler()

        val job = scope.launch {
            // The result is handled the same way as in loadInterstitial, with self-removal for
            // trial users.
            com.garsavan.ads.internal.loadRewarded(this@GarsavanAdsImpl, adType, isHoldout, adUnitId, handler, callback)
            // Clean up completed job
            if (!isHoldout) {
                loadJobs.remove(uniqueId)
            }
        }

        // Store job for trial users
        if (!isHoldout) {
            loadJobs[uniqueId] = job
        }
    }

    // Delegates with a null config. The JVM monitor is reentrant, so calling the synchronized
    // overload while holding the lock is allowed.
    @Synchronized
    override fun loadInterstitial(adUnitId: String, callback: GarsavanAdsLoadCallback) {
        loadInterstitial(adUnitId, null, callback)
    }

    @Synchronized
    override fun loadRewarded(adUnitId: String, callback: GarsavanAdsLoadCallback) {
        loadRewarded(adUnitId, null, callback)
    }

    /**
     * Set extra parameter for interstitial ads
     */
    override fun setInterstitialExtraParameter(adUnitId: String, key: String, value: String?) {
        // Unlike load and show, the ad unit id is passed to the adapter whatever the user group.
        fullscreenAdapter.setExtraParameter(GarsavanAdFormatType.INTER, adUnitId, key, value)
    }

    /**
     * Set extra parameter for rewarded ads
     */
    override fun setRewardedAdExtraParameter(adUnitId: String, key: String, value: String?) {
        fullscreenAdapter.setExtraParameter(GarsavanAdFormatType.REWARD, adUnitId, key, value)
    }

    /**
     * Set local extra parameters for interstitial ads
     */
    override fun setInterstitialLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        // Local extras accept any value type and go to the adapter unchanged.
        fullscreenAdapter.setLocalExtraParameter(GarsavanAdFormatType.INTER, adUnitId, key, value)
    }

    /**
     * Set local extra parameters for rewarded ads
     */
    override fun setRewardedAdLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        fullscreenAdapter.setLocalExtraParameter(GarsavanAdFormatType.REWARD, adUnitId, key, value)
    }

    /**
     * Show interstitial ad with callbacks
     * @param adUnitId Passed on for holdout users only
     * @param placementId Optional placement identifier
     * @param customData Optional custom data
     */
    override fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    ) {
        // A fresh handler per show carries all of that show's callbacks.
        val handler = AndroidHandler.createHandler()
        showAd(activity, GarsavanAdFormatType.INTER, handler, adUnitId, placementId, customData, callback)
    }

    /**
     * Show rewarded ad with callbacks
     * @param adUnitId Passed on for holdout users only
     * @param placementId Optional placement identifier
     * @param customData Optional custom data
     */
    override fun showRewarded(
        activity: Activity,
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    ) {
        val handler = AndroidHandler.createHandler()
        showAd(activity, GarsavanAdFormatType.REWARD, handler, adUnitId, placementId, customData, callback)
    }

    companion object
}
