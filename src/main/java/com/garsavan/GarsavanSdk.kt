package com.garsavan

import android.content.Context
import com.garsavan.ads.GarsavanAds
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.mediation.GarsavanCmpFlowSettings
import com.garsavan.internal.backend.model.InitSettingsPayload
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.repository.ConfigInitResult
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.UnsupportedEncodingException
import kotlin.jvm.JvmStatic

/**
 * Main entry point for the Garsavan SDK.
 *
 * Use this class to initialize the SDK and access its core components.
 */
object GarsavanSdk {
    /**
     * Written from the sdkScope coroutine and read by initialize on the caller's thread.
     */
    @Volatile
    internal var smartFloors: GarsavanSmartFloors? = null
    private var initJob: Job? = null

    /**
     * The ads module.
     *
     * You need to initialize the Garsavan SDK first with a valid mediationInfo. Use `GarsavanSdk.initialize`.
     * Accessing it before initialization throws.
     */
    @JvmStatic
    val Ads: GarsavanAds
        get() = try {
            // Reading before DependencyContainer.init throws UninitializedPropertyAccessException,
            // which is rethrown as IllegalStateException with the original as cause.
            DependencyContainer.garsavanAds
        } catch (e: UninitializedPropertyAccessException) {
            throw IllegalStateException(
                "`GarsavanSdk.Ads` cannot be accessed before initialization. Please call `GarsavanSdk.initialize()` first with a valid `GarsavanMediationInfo`.",
                e
            )
        }

    /**
     * The analytics module, providing access to methods for tracking
     * various analytics events like level completion, purchases, ad impressions, etc.
     *
     * You need to initialize the Garsavan SDK first. Use `GarsavanSdk.initialize`.
     * Accessing it before initialization throws.
     */
    @JvmStatic
    val Analytics: GarsavanAnalytics
        get() = try {
            DependencyContainer.analytics
        } catch (e: UninitializedPropertyAccessException) {
            throw IllegalStateException(
                "`GarsavanSdk.Analytics` cannot be accessed before initialization. Please call `GarsavanSdk.initialize()` first.",
                e
            )
        }

    /**
     * Initialize the GarsavanSdk.
     * @param context Application context
     * @param initConfig SDK `initConfig` containing authentication and configuration.
     * @param mediationInfo Optional mediation information for ad initialization. Not required for analytics-only SDK usage.
     * @param callback Callback to handle initialization completion.
     * @param cmpFlowSettings Optional CMP (Consent Management Platform) flow settings.
     *  It now only supports MAX mediation type.
     * @param onCmpFlowComplete Optional callback invoked when the CMP flow is complete.
     *  It now only supports MAX mediation type.
     */
    @Synchronized
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun initialize(
        context: Context,
        initConfig: GarsavanInitConfig,
        mediationInfo: GarsavanMediationInfo?,
        callback: GarsavanInitCallback?,
        cmpFlowSettings: GarsavanCmpFlowSettings?,
        onCmpFlowComplete: ((String?) -> Unit)?
    ) {
        // Public overload without a Unity SDK version.
        initialize(
            context = context,
            initConfig = initConfig,
            mediationInfo = mediationInfo,
            callback = callback,
            cmpFlowSettings = cmpFlowSettings,
            onCmpFlowComplete = onCmpFlowComplete,
            unitySdkVersion = null
        )
    }

    /**
     * Initialize the GarsavanSdk without CMP flow settings.
     */
    @Synchronized
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun initialize(
        context: Context,
        initConfig: GarsavanInitConfig,
        mediationInfo: GarsavanMediationInfo?,
        callback: GarsavanInitCallback?
    ) {
        // CMP settings and their callback are passed as null.
        initialize(context, initConfig, mediationInfo, callback, null, null)
    }

    @Synchronized
    @Throws(UnsupportedEncodingException::class)
    internal fun initialize(
        context: Context,
        initConfig: GarsavanInitConfig,
        mediationInfo: GarsavanMediationInfo?,
        callback: GarsavanInitCallback?,
        cmpFlowSettings: GarsavanCmpFlowSettings?,
        onCmpFlowComplete: ((String?) -> Unit)?,
        unitySdkVersion: String?
    ) {
        with(initConfig) {
            // require throws IllegalArgumentException; the lambda logs only when the check fails,
            // then returns the message.
            require(apiKey.isNotEmpty()) {
                GarsavanLogger.error("GarsavanSdk", "Initialization failed: ApiKey is empty")
                "ApiKey must be set before initializing"
            }
            require(appId.isNotEmpty()) {
                GarsavanLogger.error("GarsavanSdk", "Initialization failed: AppId is empty")
                "AppId must be set before initializing"
            }
        }

        // Construct core dependencies and expose config/mediation info for applovin
        try {
            DependencyContainer.init(context, initConfig, mediationInfo, unitySdkVersion)
        } catch (error: Throwable) {
            GarsavanLogger.error(
                "GarsavanSdk",
                "DependencyContainer.init failed: ${error::class.simpleName}: ${error.message}",
                error,
                true
            )
            // Rethrown after logging, so the caller gets the original error and the callback is
            // never invoked.
            throw error
        }

        // Prefers the id already held by DependencyContainer and falls back to the one in
        // initConfig.
        val internalUserId = DependencyContainer.internalUserId ?: initConfig.internalUserId
        // Reset on every call so settings from an earlier call never carry over to a non-MAX or
        // later initialization.
        DependencyContainer.applovinInitializer.cmpFlowSettings = null
        DependencyContainer.applovinInitializer.onCmpFlowComplete = null
        if (mediationInfo?.mediationType == GarsavanMediationInfo.GarsavanMediationType.MAX) {
            DependencyContainer.applovinInitializer.cmpFlowSettings = cmpFlowSettings
            DependencyContainer.applovinInitializer.onCmpFlowComplete = onCmpFlowComplete
        }

        // If no mediationInfo provided, use analytics-only mode
        if (mediationInfo == null) {
            // Analytics-only mode starts no job and calls the callback synchronously on the
            // caller's thread, with null smartFloors.
            GarsavanLogger.info("GarsavanSdk", "SDK initialized in analytics-only mode (no mediationInfo provided)")
            callback?.onInit(GarsavanInitResponse(null, internalUserId))
            return
        }

        // A call while initJob is still active returns without invoking its callback; only the
        // first caller's callback fires. Once the job has finished, smartFloors is set, so later
        // calls get the stored value at once.
        if (initJob == null || initJob?.isActive == false) {
            val currentSmartFloors = smartFloors
            if (currentSmartFloors != null) {
                GarsavanLogger.info("GarsavanSdk", "SDK already initialized")
                callback?.onInit(
                    GarsavanInitResponse(
                        currentSmartFloors,
                        internalUserId
                    )
                )
                return
            }
        } else {
            GarsavanLogger.info("GarsavanSdk", "SDK initialization already in progress")
            return
        }

        // Proceed with full initialization
        val handler = AndroidHandler.createHandler()
        // Taken before launch, so both durations include the time before the coroutine starts.
        val initStartMs = DependencyContainer.timeProvider.currentTimeMillis()
        initJob = DependencyContainer.sdkScope.launch {
            try {
                // Load the configuration
                val result = runConfigInit(initConfig,  DependencyContainer.configRepository)
                val configEndMs = DependencyContainer.timeProvider.currentTimeMillis()
                // Covers only the config load; totalElapsedMs also includes waiting for ads init.
                val initElapsedMs = configEndMs - initStartMs
                //userGroup to smartFloors and resolve initResponse
                val smartFloorsValue = GarsavanSmartFloors(result.initResponse.userGroup, result.isForcedHoldout)
                smartFloors = smartFloorsValue
                val initResponse = GarsavanInitResponse(smartFloorsValue, internalUserId)

                // Init ads with the result
                val adsInitJob = DependencyContainer.garsavanAds.init(
                    Result.success(result),
                    internalUserId
                )
                // Wait for ads to complete initialization
                adsInitJob.join()
                val adsEndMs = DependencyContainer.timeProvider.currentTimeMillis()
                val totalElapsedMs = adsEndMs - initStartMs
                GarsavanLogger.info("GarsavanSdk", "SDK initialization completed in ${totalElapsedMs}ms")

                // The callback goes through the handler rather than running on the sdkScope
                // coroutine.
                handler.post {
                    callback?.onInit(initResponse)
                }
                // Log telemetry event after callback without waiting for it
                DependencyContainer.sdkScope.launch {
                    emitSdkInitializeCompletedEvent(result, totalElapsedMs, initElapsedMs)
                }

            } catch (e: Exception) {
                GarsavanLogger.error("GarsavanSdk", "Unexpected error during initialization: ${e.message}", e)
                DependencyContainer.eventRepository.logSdkInitializeFailedEvent(
                    e.message ?: "Unexpected error"
                )
                DependencyContainer.remoteDebugLog.error("sdk_initialize_unexpected_error", "Unexpected error during SDK initialization", e)
                // Any exception falls back to HOLDOUT with the forced flag, and the callback is
                // still posted, so a mediated caller always receives a response.
                val fallbackSmartFloors = GarsavanSmartFloors(GarsavanUserGroup.HOLDOUT, true)
                // Stored even on failure, so later initialize calls return this fallback instead
                // of starting a new job.
                smartFloors = fallbackSmartFloors
                handler.post {
                    callback?.onInit(
                        GarsavanInitResponse(
                            fallbackSmartFloors,
                            internalUserId
                        )
                    )
                }
            }
        }
    }

    private suspend fun emitSdkInitializeCompletedEvent(
        result: ConfigInitResult,
        totalElapsedMs: Long,
        configElapsedMs: Long
    ) {
        val initResponse = result.initResponse
        val settings = result.mediationSettings
        val initSettings = settings?.let { s ->
            val ads = result.registeredAdUnits
            InitSettingsPayload(
                s.autoRetryHighCpm,
                s.backToBackHighCpm,
                if (ads == null) {
                    // Settings are still reported with empty ad-unit counts when no ad units are
                    // registered; initSettings is null only when mediationSettings is null.
                    emptyMap()
                } else {
                    mapOf(
                        "interstitial" to ads.interstitial.size,
                        "rewarded" to ads.rewarded.size,
                        "banner" to ads.banner.size,
                        "mrec" to ads.mrec.size,
                        "appOpen" to ads.appOpen.size
                    )
                }
            )
        }
        DependencyContainer.eventRepository.logSdkInitializeCompletedEvent(
            initResponse.userGroup == GarsavanUserGroup.HOLDOUT,
            result.outcome,
            result.didTimeout,
            initSettings,
            if (result.usedCachedData) result.cacheTimestamp else null,
            totalElapsedMs,
            configElapsedMs
        )
    }

    private suspend fun runConfigInit(
        initConfig: GarsavanInitConfig,
        repository: ConfigRepository
    ): ConfigInitResult {
        // The attempt event is launched separately so init does not wait for it
        DependencyContainer.sdkScope.launch {
            DependencyContainer.eventRepository.logSdkInitializeAttemptEvent()
        }
        val initResult = repository.init()
        GarsavanLogger.info(
            "GarsavanSdk",
            "SDK initialized with:\n" +
            "  - API Key: ${initConfig.apiKey.take(4)}${"*".repeat((initConfig.apiKey.length - 8).coerceAtLeast(0))}${initConfig.apiKey.takeLast(4)}\n" +
            "  - App ID: ${initConfig.appId}\n" +
            "  - Base Endpoint: ${DependencyContainer.baseEndpoint}\n" +
            "  - User Group: ${initResult.initResponse.userGroup}\n" +
            "  - Init Outcome: ${initResult.outcome}\n" +
            "  - Recovered From Cache: ${initResult.recoveredStrategyFromCache}")
        return initResult
    }
}
