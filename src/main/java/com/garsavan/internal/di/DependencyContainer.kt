package com.garsavan.internal.di

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.sdk.AppLovinSdk
import com.garsavan.GarsavanAnalytics
import com.garsavan.GarsavanInitConfig
import com.garsavan.GarsavanSdk
import com.garsavan.GarsavanUserGroup
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdsInternal
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.internal.ConsentSnapshotProvider
import com.garsavan.ads.internal.GarsavanAdsImpl
import com.garsavan.ads.internal.PrivacySettings
import com.garsavan.ads.internal.adapter.AdInstanceManagerImpl
import com.garsavan.ads.internal.adapter.ContinuousLoadingStrategy
import com.garsavan.ads.internal.adapter.FullscreenAdapter
import com.garsavan.ads.internal.adapter.FullscreenAdapterImpl
import com.garsavan.ads.internal.adapter.MediationInitializer
import com.garsavan.ads.internal.adapter.applovin.AppLovinAdReviewReporter
import com.garsavan.ads.internal.adapter.applovin.ApplovinFunctions
import com.garsavan.ads.internal.adapter.applovin.ApplovinInitializer
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInitializer
import com.garsavan.ads.internal.service.FullscreenAdLoader
import com.garsavan.ads.mediation.GarsavanApplovinFunctions
import com.garsavan.internal.AnalyticsImpl
import com.garsavan.internal.ApplicationLifecycleObserver
import com.garsavan.internal.backend.ConfigApiClient
import com.garsavan.internal.backend.EventsApiClient
import com.garsavan.internal.coroutines.DispatcherProvider
import com.garsavan.internal.debug.AxiomDebugLogClient
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.debug.RemoteDebugLogImpl
import com.garsavan.internal.debug.UserSampler
import com.garsavan.internal.initialization.ProdOrDevEnvironment
import com.garsavan.internal.network.ConnectivityMonitor
import com.garsavan.internal.repository.ConfigCache
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.repository.ConfigRepositoryImpl
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.service.CachedGaidProvider
import com.garsavan.internal.service.DefaultGaidProvider
import com.garsavan.internal.service.DeviceInfoProvider
import com.garsavan.internal.service.SessionManager
import com.garsavan.internal.service.TestUserChecker
import com.garsavan.internal.service.SystemTimeProvider
import com.garsavan.internal.service.TimeProvider
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.storage.InMemoryLocalStorage
import com.garsavan.internal.storage.LocalStorage
import com.garsavan.internal.storage.LocalStorageImpl
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Internal DI container that wires all SDK dependencies.
 */
@SuppressLint("StaticFieldLeak") // Application context is never Activity-bound here
internal object DependencyContainer {
    /**
     * Runs the analytics and event wiring on the IO dispatcher with a SupervisorJob, so one
     * failing child coroutine does not cancel its siblings or the scope.
     */
    val sdkScope = CoroutineScope(DispatcherProvider().io + SupervisorJob())
    /**
     * Ad loaders, the adapter and the review reporter run here, apart from sdkScope. Ad coroutines
     * get their own root job that is never linked to the analytics one.
     */
    val adsScope = CoroutineScope(DispatcherProvider().io + SupervisorJob())

    /**
     * Set to true only at the very end of both exit paths of init. If any step before that throws,
     * it stays false and a later call wires everything again from the start.
     */
    private var initialized = false
    /**
     * Starts false and becomes true after setupAds runs. It lets a later init call with mediation
     * info add the ads layer once, and makes further calls skip it.
     */
    private var adsInitialized = false
    /**
     * Holds the config from the first successful call. Later calls compare against it and build
     * ads from it, not from the config they pass.
     */
    private var initConfig: GarsavanInitConfig? = null
    /**
     * Always holds the application context, never the context passed to init. applovinSdkProvider
     * and setupAds read it, so it must be set before either runs.
     */
    lateinit var context: Context
        private set
    private var unitySdkVersion: String? = null

    lateinit var storage: LocalStorage
        private set
    lateinit var connectivityMonitor: ConnectivityMonitor
        private set
    lateinit var sessionManager: SessionManager
        private set
    lateinit var eventsApiClient: EventsApiClient
        private set
    lateinit var deviceInfoProvider: DeviceInfoProvider
        private set
    /**
     * Resolved once from the original appId. Both EventsApiClient and ConfigApiClient use it.
     */
    lateinit var baseEndpoint: String
        private set

    lateinit var eventRepository: EventRepository
        private set

    /**
     * Starts as Noop so callers can log before init finishes. It is replaced only by
     * createRemoteDebugLog.
     */
    var remoteDebugLog: RemoteDebugLog = RemoteDebugLog.Noop
        private set

    /**
     * Unlike the other fields, this has a public setter. It is assigned in init after
     * eventRepository exists.
     */
    lateinit var analytics: GarsavanAnalytics

    // Ads components — populated by setupAds()
    lateinit var garsavanAds: GarsavanAdsInternal
    /**
     * The first ads component built in setupAds. Everything else in the ads graph depends on it.
     */
    lateinit var configRepository: ConfigRepository
        private set
    lateinit var applovinFunctions: GarsavanApplovinFunctions
    lateinit var configApiClient: ConfigApiClient
        private set
    lateinit var fullscreenAdapter: FullscreenAdapter
        private set
    lateinit var interstitialAdLoader: FullscreenAdLoader
        private set
    lateinit var rewardedAdLoader: FullscreenAdLoader
        private set
    lateinit var mediationInitializer: MediationInitializer
        private set
    /**
     * Stays null in analytics-only mode. The first setupAds call sets it.
     */
    var mediationType: GarsavanMediationType? = null
        private set

    /**
     * Wires the ads components for the given mediation.
     */
    private fun setupAds(config: GarsavanInitConfig, mediation: GarsavanMediationInfo) {
        // The chosen mediation type is recorded before any ads component is built.
        mediationType = mediation.mediationType

        val appId = config.appId
        val mediationName = mediation.mediationType.mediatorName
        val apiKey = config.apiKey

        // Reuses baseEndpoint, which is a lateinit set in init. setupAds therefore throws if it
        // runs before the core wiring.
        configApiClient =
            ConfigApiClient(
                apiKey = apiKey,
                appId = appId,
                baseEndpoint = baseEndpoint,
                remoteDebugLog = { remoteDebugLog },
            )
        // The cache is keyed by the original internalUserId and shares the same storage as events.
        // If DataStore failed, that storage is the in-memory fallback.
        val configCache = ConfigCache(storage, timeProvider, config.internalUserId)
        // The remote debug log is read through a lambda, so the repository always reports to the
        // current one.
        configRepository =
            ConfigRepositoryImpl(
                configApiClient = configApiClient,
                cacheManager = configCache,
                mediationType = mediation.mediationType,
                userId = config.internalUserId,
                version = "2.5.1",
                unitySdkVersion = unitySdkVersion,
                timeZone = TimeZone.getDefault(),
                locale = Locale.getDefault(),
                deviceInfoProvider = deviceInfoProvider,
                timeProvider = timeProvider,
                remoteDebugLog = { remoteDebugLog },
            )

        // One reporter instance is shared by ApplovinFunctions, AdInstanceManagerImpl and
        // GarsavanAdsImpl, whichever mediation type is in use.
        val applovinReviewReporter =
            AppLovinAdReviewReporter(
                eventRepository = eventRepository,
                scope = adsScope,
                isHoldout = { configRepository.isHoldout },
                initOutcome = { configRepository.initOutcome },
                mediatorCountryCodeProvider = { mediationInitializer.countryCode },
            )
        // The local val shadows the field of the same name. The also block copies it into the
        // field, and the local is handed to GarsavanAdsImpl.
        val applovinFunctions: GarsavanApplovinFunctions =
            ApplovinFunctions(
                context = context,
                applovinSdkProvider = applovinSdkProvider,
                mediationInfo = mediation,
                activityProvider = { currentActivityProvider?.invoke() },
                reviewReporter = applovinReviewReporter,
            ).also {
                this.applovinFunctions = it
            }

        // One provider is built per setupAds call. Its bound snapshot reference goes to the
        // instance manager, both loaders and GarsavanAdsImpl, so all of them read consent the same
        // way.
        val consentSnapshotProvider = ConsentSnapshotProvider(mediation.mediationType, context, privacySettings)

        // The when is exhaustive over GarsavanMediationType, so it needs no else branch. Adding a
        // new type makes this fail to compile until that type is handled.
        mediationInitializer =
            when (mediation.mediationType) {
                // Reuses the lazy shared applovinInitializer instead of creating a new one. The
                // first MAX setup creates it.
                GarsavanMediationType.MAX -> {
                    applovinInitializer
                }

                // A new LevelPlayInitializer is built on every setupAds call. It takes the device
                // country through a lambda.
                GarsavanMediationType.LevelPlay -> {
                    LevelPlayInitializer(
                        context = context,
                        deviceCountryProvider = { deviceInfoProvider.getCountry() ?: "" },
                    )
                }
            }

        // Wire continuous loading
        val adInstanceManager =
            AdInstanceManagerImpl(
                mediationType = mediation.mediationType,
                context = context,
                uniqueIdGenerator = uniqueIdGenerator,
                onCountryReceived = { mediationInitializer.updateCountryCode(it) },
                configRepository = configRepository,
                reviewReporter = applovinReviewReporter,
                consentSnapshotProvider = consentSnapshotProvider::snapshot,
            )
        // Loading uses the same config source and connectivity monitor as the rest of the SDK, and
        // runs in adsScope.
        val continuousLoader =
            ContinuousLoadingStrategy(
                adsScope,
                adInstanceManager,
                configRepository,
                connectivityMonitor,
            )
        // The adapter and the continuous loader share one AdInstanceManagerImpl, so both see the
        // same ad instances.
        fullscreenAdapter =
            FullscreenAdapterImpl(
                adsScope,
                configRepository,
                adInstanceManager,
                continuousLoader,
            )
        // Interstitial and rewarded loaders differ only in placement. Both use the same
        // fullscreenAdapter, config and consent snapshot.
        interstitialAdLoader =
            FullscreenAdLoader(
                scope = adsScope,
                eventRepository = eventRepository,
                fullscreenAdapter = fullscreenAdapter,
                adFormatType = GarsavanAdFormatType.INTER,
                mediatorCountryCodeProvider = { mediationInitializer.countryCode },
                mediatorName = mediationName,
                configRepository = configRepository,
                consentSnapshotProvider = consentSnapshotProvider::snapshot,
            )
        rewardedAdLoader =
            FullscreenAdLoader(
                scope = adsScope,
                eventRepository = eventRepository,
                fullscreenAdapter = fullscreenAdapter,
                adFormatType = GarsavanAdFormatType.REWARD,
                mediatorCountryCodeProvider = { mediationInitializer.countryCode },
                mediatorName = mediationName,
                configRepository = configRepository,
                consentSnapshotProvider = consentSnapshotProvider::snapshot,
            )

        // Built last because it takes every component above.
        garsavanAds =
            GarsavanAdsImpl(
                context = context,
                max = applovinFunctions,
                scope = adsScope,
                eventRepository = eventRepository,
                mediationInitializer = mediationInitializer,
                fullscreenAdapter = fullscreenAdapter,
                interstitialLoader = interstitialAdLoader,
                rewardedLoader = rewardedAdLoader,
                uniqueIdGenerator = uniqueIdGenerator,
                configRepository = configRepository,
                mediationInfo = mediation,
                reviewReporter = applovinReviewReporter,
                consentSnapshotProvider = consentSnapshotProvider::snapshot,
            )
    }

    /**
     * The object is created on first access and then shared. Only the MAX branch of setupAds
     * touches it.
     */
    val applovinInitializer: ApplovinInitializer by lazy {
        ApplovinInitializer(applovinSdkProvider) { context }
    }

    val privacySettings: PrivacySettings by lazy {
        PrivacySettings()
    }

    val uniqueIdGenerator: UniqueIdGenerator by lazy {
        UniqueIdGenerator()
    }

    val timeProvider: TimeProvider by lazy {
        SystemTimeProvider()
    }

    val applicationLifecycleObserver: ApplicationLifecycleObserver by lazy {
        ApplicationLifecycleObserver(sdkScope, ProcessLifecycleOwner.get().lifecycle)
    }

    val testUserChecker: TestUserChecker by lazy {
        TestUserChecker()
    }

    // Provides the AppLovin SDK instance on demand.
    private val applovinSdkProvider = {
        AppLovinSdk.getInstance(context)
    }

    /**
     * It may be set by outside code. If init finds it null, init sets it to read
     * foregroundActivity. Every lambda below calls through this field when invoked, so a later
     * replacement takes effect without rewiring.
     */
    var currentActivityProvider: (() -> Activity?)? = null

    /**
     * Returns null before the first init.
     */
    val internalUserId: String?
        get() = initConfig?.internalUserId

    /**
     * Initialize the SDK. Safe to call multiple times — subsequent calls are no-ops,
     * except that a call with non-null [mediationInfo] will upgrade from analytics-only
     * to full mode if ads weren't yet initialized.
     *
     * If a second call passes a different [GarsavanInitConfig] than was used for the first
     * successful call, the original config is kept and a GarsavanLogger.error is emitted —
     * the API keys and internalUserId from the second call are not applied.
     */
    @Synchronized
    @Throws(UnsupportedEncodingException::class)
    fun init(
        context: Context,
        config: GarsavanInitConfig,
        mediationInfo: GarsavanMediationInfo?,
        unitySdkVersion: String? = null,
    ) {
        // Example: init(ctx, cfgA, null) runs analytics only. Then init(ctx, cfgB, max) logs an
        // error because cfgB differs, and builds ads from cfgA. A third call with mediation info
        // does nothing.
        if (initialized) {
            if (initConfig != config) {
                GarsavanLogger.error(
                    "DependencyContainer",
                    "init called with a different GarsavanInitConfig than the original; " +
                        "keeping the original config",
                )
            }
            // The local shadows the parameter, so the upgrade path below always uses the stored
            // original config.
            val config = initConfig
            // The null check on config only fails if init had never stored one. Once initialized
            // is true, it always has one.
            if (mediationInfo != null && !adsInitialized && config != null) {
                // Upgrade from analytics-only to full mode (ads)
                GarsavanLogger.info(
                    "DependencyContainer",
                    "Upgrading from analytics-only to full mode with ads",
                )
                setupAds(config, mediationInfo)
                adsInitialized = true
            }
            // A repeated call never rebuilds the core components, whether or not ads were added.
            return
        }
        // The config is stored before anything else, so a repeated call after a failed first
        // attempt compares against this config.
        initConfig = config
        this.unitySdkVersion = unitySdkVersion
        val sdkVersion = "2.5.1"
        GarsavanLogger.info(
            "DependencyContainer",
            if (unitySdkVersion != null) {
                "Garsavan SDK: native v$sdkVersion, unity v$unitySdkVersion"
            } else {
                "Garsavan SDK: v$sdkVersion"
            },
        )
        // Only the application context is kept in the static object. Activity references are held
        // weakly through foregroundActivity.
        this.context = context.applicationContext

        // The endpoint is always the PROD environment, derived from appId.
        baseEndpoint =
            ProdOrDevEnvironment.PROD.provide(config.appId)

        // Register ActivityLifecycleCallbacks so the currently-resumed Activity can be looked up.
        // Unregister first so the callbacks are never registered twice, seed the tracked Activity
        // from an Activity context and use it as currentActivityProvider when none is set.
        runCatching {
            (context.applicationContext as? Application)?.let { app ->
                app.unregisterActivityLifecycleCallbacks(foregroundActivityTracker)
                // Unregistering first means the same tracker is never registered twice, even if
                // init runs again after a failed attempt.
                app.registerActivityLifecycleCallbacks(foregroundActivityTracker)
                // Seeding from an Activity context covers the case where that activity resumed
                // before the callbacks were registered.
                if (context is Activity) {
                    foregroundActivity = WeakReference(context)
                }
                // A provider that outside code set earlier is left untouched. If registration
                // failed, the field stays null and every activity lambda returns null.
                if (currentActivityProvider == null) {
                    currentActivityProvider = { foregroundActivity?.get() }
                }
            }
        }.onFailure { e ->
            GarsavanLogger.warn(
                "DependencyContainer",
                "Failed to register ActivityLifecycleCallbacks: ${e.message}",
                exception = e,
            )
        }

        // Built from the application context. EventsApiClient and the continuous loader share this
        // instance.
        connectivityMonitor = ConnectivityMonitor(this.context)

        // If DataStore construction throws, init still continues, using in-memory storage for
        // every consumer of storage.
        storage =
            try {
                LocalStorageImpl(context)
            } catch (e: Exception) {
                GarsavanLogger.error("DependencyContainer", "DataStore init failed, falling back to in-memory storage", e)
                InMemoryLocalStorage()
            }

        // The fallback gets its own new InMemoryLocalStorage, not the shared storage field.
        sessionManager =
            try {
                SessionManager(storage, timeProvider)
            } catch (e: Exception) {
                GarsavanLogger.error("DependencyContainer", "SessionManager init failed, falling back to defaults", e)
                SessionManager(InMemoryLocalStorage(), timeProvider)
            } // Wire analytics components

        // The remote debug log is read through a lambda, since it is built after this client.
        eventsApiClient =
            EventsApiClient(
                scope = sdkScope,
                apiKey = config.apiKey,
                baseEndpoint = baseEndpoint,
                timeProvider = timeProvider,
                applicationLifecycleObserver = applicationLifecycleObserver,
                localStorage = storage,
                connectivityMonitor = connectivityMonitor,
                appId = config.appId,
                sdkVersion = "2.5.1",
                userId = config.internalUserId,
                remoteDebugLog = { remoteDebugLog },
            )
        // The GAID provider is wrapped in CachedGaidProvider and runs on sdkScope.
        deviceInfoProvider =
            DeviceInfoProvider(
                appContext = this.context,
                sessionManager = sessionManager,
                cachedGaidProvider = CachedGaidProvider(DefaultGaidProvider(this.context), sdkScope),
                unitySdkVersion = unitySdkVersion,
            )
        // Must come after eventsApiClient and deviceInfoProvider. Analytics, the remote debug log
        // and every ad loader write through this one repository.
        eventRepository =
            EventRepository(
                eventsApiClient = eventsApiClient,
                appId = config.appId,
                timeProvider = timeProvider,
                userId = config.internalUserId,
                version = "2.5.1",
                attributesProvider = deviceInfoProvider,
                uniqueIdGenerator = uniqueIdGenerator,
            )

        // Runs after eventRepository is set, because RemoteDebugLogImpl takes it.
        remoteDebugLog = createRemoteDebugLog(config.appId, config.internalUserId)

        // Analytics is assigned on both paths. A caller that passes no mediation still gets a
        // working analytics object.
        analytics = AnalyticsImpl(sdkScope, eventRepository)

        // Here initialized becomes true while adsInitialized stays false. That leaves the upgrade
        // path open for a later call with mediation info.
        if (mediationInfo == null) {
            // Agnostic path: analytics only, no ads initialization
            initialized = true
            return
        }

        // setupAds runs only after all core fields are set, because it reads baseEndpoint,
        // storage, eventRepository and deviceInfoProvider.
        setupAds(config, mediationInfo)
        adsInitialized = true

        // Marked done only after ads wiring returns, so a throw inside setupAds leaves both flags
        // false.
        initialized = true
    }

    /**
     * The reference is weak, so a finished Activity can be collected even while the object still
     * points to it.
     */
    @SuppressLint("StaticFieldLeak")
    private var foregroundActivity: WeakReference<Activity>? = null

    // Tracks the currently resumed Activity.
    private val foregroundActivityTracker = object : Application.ActivityLifecycleCallbacks {
        // The latest resumed activity always replaces the tracked one.
        override fun onActivityResumed(activity: Activity) {
            foregroundActivity = WeakReference(activity)
        }

        // The reference is cleared only if the paused activity is the one being tracked. If
        // another activity has already resumed, it stays in place.
        override fun onActivityPaused(activity: Activity) {
            if (foregroundActivity?.get() === activity) foregroundActivity = null
        }

        // The other lifecycle events are ignored, because only resume and pause affect which
        // activity is current.
        override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Build the [RemoteDebugLog] for this session.
     *
     * Users are sampled via [UserSampler] by [internalUserId]. Unsampled users can be
     * force-enabled via the system property `debug.garsavan.remote_log_force`:
     * `adb shell setprop debug.garsavan.remote_log_force true`, which logs a warn line on init.
     *
     * Falls back to [RemoteDebugLog.Noop] if building the log fails.
     */
    private fun createRemoteDebugLog(appId: String, internalUserId: String?): RemoteDebugLog =
        try {
            // Whether this user is sampled depends only on the internalUserId key passed in.
            val sampledIn = UserSampler.isSampled(
                userId = internalUserId,
                percent = 1,
            )
            // The && short-circuits, so the system property is read only for unsampled users.
            // String.toBoolean gives true only for "true", ignoring case, so any other value
            // leaves the log off.
            val forced = !sampledIn &&
                AndroidHandler.getAndroidSystemProperty("debug.garsavan.remote_log_force").toBoolean()
            if (forced) {
                // Loud, left-in-logcat breadcrumb so a forgotten setting is obvious.
                GarsavanLogger.warn(
                    "DependencyContainer",
                    "remoteDebugLog forced via debug.garsavan.remote_log_force",
                )
            }
            // Example: an unsampled user with the property unset gets Noop. The same user with the
            // property set to "true" gets a warning and a real log.
            if (!sampledIn && !forced) {
                RemoteDebugLog.Noop
            } else {
                // The log's dataset and token come from the environment that appId resolves to.
                val environment = ProdOrDevEnvironment.resolve(appId)
                RemoteDebugLogImpl(
                    scope = sdkScope,
                    client = AxiomDebugLogClient(
                        baseUrl = AndroidHandler.getAndroidSystemProperty("debug.garsavan.remote_log_url")
                            ?: "https://eu-central-1.aws.edge.axiom.co",
                        dataset = environment.axiomDataset,
                        token = environment.axiomToken,
                    ),
                    eventRepository = eventRepository,
                    appId = appId,
                    userId = internalUserId.orEmpty(),
                    sdkVersion = "2.5.1",
                    isHoldoutProvider = { GarsavanSdk.smartFloors?.let { it.userGroup == GarsavanUserGroup.HOLDOUT } },
                    timeProvider = { System.currentTimeMillis() },
                )
            }
        } catch (e: Exception) {
            // Remote debug logging must never break SDK init.
            GarsavanLogger.warn(
                "DependencyContainer",
                "remoteDebugLog init failed; using Noop",
                exception = e,
            )
            // The same Noop fallback covers exceptions from sampling, reading the property,
            // resolving the environment or building the client.
            RemoteDebugLog.Noop
        }
}
