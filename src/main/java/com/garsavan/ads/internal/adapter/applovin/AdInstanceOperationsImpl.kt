package com.garsavan.ads.internal.adapter.applovin

import androidx.annotation.VisibleForTesting
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.ApplovinAdUnit
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.GarsavanLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Default implementation of [AdInstanceOperations] interface.
 *
 * This implementation manages the lifecycle of Applovin ads with the following approach:
 * - It uses thread-safe synchronized maps to store ad instances
 * - It implements instance reuse strategy: "get or create" pattern to avoid unnecessary
 *   instance creation
 * - It separates concerns by format (interstitial vs rewarded) while providing a unified interface
 *
 * The actual loading/showing logic is delegated to the ad instances themselves.
 */
internal class AdInstanceOperationsImpl(
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val getIsRewardedInterstitialFallbackEnabled: () -> Boolean,
) : AdInstanceOperations {

    // Thread-safe storage for ad instances.
    // Using Collections.synchronizedMap ensures all map operations (get, put, etc.)
    // are thread-safe and atomic at the individual operation level.
    @VisibleForTesting
    override val interstitialInstances: MutableMap<String, ApplovinAd> =
        Collections.synchronizedMap(LinkedHashMap<String, ApplovinAd>())

    @VisibleForTesting
    override val rewardedInstances: MutableMap<String, ApplovinAd> =
        Collections.synchronizedMap(LinkedHashMap<String, ApplovinAd>())

    // List of ad unit IDs that have auto-retry configured.
    // Marked as @Volatile to ensure visibility across threads without full synchronization.
    @Volatile
    private var autoRetryAdUnitIds: List<String> = emptyList()

    // Ordered list of ad unit IDs for interstitial format fallback loading
    // Marked as @Volatile for thread-safe visibility without full synchronization
    @Volatile
    private var interstitialAdUnitOrderList: List<String> = emptyList()

    // Ordered list of ad unit IDs for rewarded format fallback loading
    // Marked as @Volatile for thread-safe visibility without full synchronization
    @Volatile
    private var rewardedAdUnitOrderList: List<String> = emptyList()

    /**
     * Configures specific ad unit IDs to use Applovin's built-in auto-retry functionality.
     *
     * Thread-safe: This method can be called from any thread without synchronization issues
     * since it uses @Volatile for thread-safe reads and assigns a new list to replace the old one.
     *
     * @param adUnits List of ad unit IDs that should have auto-retry enabled.
     */
    override fun configureApplovinAutoRetryForAdUnitIds(adUnits: List<String>) {
        // Appends rather than replaces, so IDs gather across calls and duplicates stay. The list
        // is read only when an instance is first created, so a stored instance keeps the retry
        // setting it was built with.
        autoRetryAdUnitIds += adUnits.toList()
    }

    /**
     * Creates and stores the fallback ad unit order list for the specified ad format type.
     *
     * Thread-safe: Uses @Volatile assignment to ensure immediate visibility across threads
     * without full synchronization overhead.
     *
     * @param adFormatType The format type of the ads (INTER or REWARD).
     * @param adUnits List of ApplovinAdUnit containing ad unit IDs and configurations
     * @return The created fallback ad unit order list
     */
    override fun createAndStoreFallbackAdUnitOrderList(
        adFormatType: GarsavanAdFormatType,
        adUnits: List<ApplovinAdUnit>,
    ): List<String> {
        // Keeps the order of adUnits, including duplicates; an empty input stores an empty list.
        val orderedAdUnitIds = adUnits.map { it.adUnitId }

        // BANNER and MREC throw IllegalStateException before either stored list is changed.
        when (adFormatType) {
            GarsavanAdFormatType.INTER -> interstitialAdUnitOrderList = orderedAdUnitIds
            GarsavanAdFormatType.REWARD -> rewardedAdUnitOrderList = orderedAdUnitIds
            GarsavanAdFormatType.BANNER,
            GarsavanAdFormatType.MREC,
            -> error("${adFormatType.name} ads are not supported as fullscreen ads")
        }

        return orderedAdUnitIds
    }

    /**
     * Creates new ad instances or retrieves existing ones from storage based on the ad unit IDs.
     *
     * This is the core implementation of the instance reuse strategy. For each requested ad unit ID:
     * 1. Check if an instance already exists in our thread-safe storage
     * 2. If found, reuse that instance (avoiding unnecessary object creation)
     * 3. If not found, create a new instance with appropriate configuration and store it
     *
     * Thread safety is ensured by using synchronized collection operations. While individual
     * operations are atomic, the overall logic isn't fully atomic.
     *
     * @param adUnits List of ApplovinAdUnit containing ad unit IDs and configurations
     * @param adFormatType The format type of the ads (interstitial or rewarded).
     * @param placementFormat The placement format associated with these ads.
     * @return List of ApplovinAd instances, reusing existing or creating new as needed, or null if adUnits is empty.
     */
    override fun createOrGetAdInstance(
        adUnits: List<ApplovinAdUnit>,
        adFormatType: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        loadingStrategy: String,
    ): List<ApplovinAd>? {
        // Empty input gives null rather than an empty list, so callers can tell "nothing
        // configured" from a result.
        if (adUnits.isEmpty()) {
            GarsavanLogger.warn(LOGGER_NAME, "No ad units provided for $loadingStrategy loading")
            return null
        }
        GarsavanLogger.info(
            LOGGER_NAME,
            "Loading for $adFormatType from placement format $placementFormat, has started ($loadingStrategy)",
        )

        // pre-allocate memory for the results list.
        val result = ArrayList<ApplovinAd>(adUnits.size)

        // The result follows adUnits order; a repeated ID yields the same stored instance twice.
        for (adUnit in adUnits) {
            val adUnitId = adUnit.adUnitId
            // The value is in seconds, so 10 becomes a 10s Duration, which startLoadingAd later
            // passes to withTimeout.
            val timeout = adUnit.timeoutSecs.seconds
            val requestLevelBidFloor = adUnit.requestLevelBidFloor
            val bidFloor = adUnit.bidFloor

            // Once an instance is stored for an ID, a later call's timeout, bid floors and retry
            // setting are ignored for that ID.
            val adInstance =
                when (adFormatType) {
                    // Handle interstitial ads based on ad load configuration.
                    GarsavanAdFormatType.INTER -> {
                        // Get or create an interstitial ad instance for the given ad unit ID.
                        interstitialInstances.getOrPut(adUnitId) {
                            // The fallback flag is read once, at creation, so later changes do not
                            // reach existing instances.
                            ApplovinInterstitialAd(
                                adUnitId = adUnitId,
                                loadTimeout = timeout,
                                hasTimeoutRetryEnabled = adUnitId in autoRetryAdUnitIds,
                                isRewardedInterstitialFallbackEnabled = getIsRewardedInterstitialFallbackEnabled(),
                                requestLevelBidFloor = requestLevelBidFloor,
                                bidFloor = bidFloor,
                                maxAdFactory = { MaxInterstitialAd(adUnitId) },
                            )
                        }
                    }

                    // Handle rewarded ads based on ad load configuration.
                    GarsavanAdFormatType.REWARD -> {
                        // Get or create a rewarded ad instance for the given ad unit ID.
                        rewardedInstances.getOrPut(adUnitId) {
                            ApplovinRewardedAd(
                                maxAdFactory = { MaxRewardedAd.getInstance(adUnitId) },
                                adUnitId = adUnitId,
                                loadTimeout = timeout,
                                hasTimeoutRetryEnabled = adUnitId in autoRetryAdUnitIds,
                                requestLevelBidFloor = requestLevelBidFloor,
                                bidFloor = bidFloor,
                            )
                        }
                    }

                    // adFormatType is the same for every unit, so this throws on the first pass
                    // before anything is stored or returned.
                    GarsavanAdFormatType.BANNER,
                    GarsavanAdFormatType.MREC,
                    -> error("${adFormatType.name} ads are not supported as fullscreen ads")
                }

            result.add(adInstance)
        }

        return result
    }

    /**
     * Returns what createAndStoreFallbackAdUnitOrderList last stored for INTER; empty until then.
     */
    override fun getInterstitialAdUnitOrderList(): List<String> {
        return interstitialAdUnitOrderList
    }

    /**
     * Returns what createAndStoreFallbackAdUnitOrderList last stored for REWARD; empty until then.
     */
    override fun getRewardedAdUnitOrderList(): List<String> {
        return rewardedAdUnitOrderList
    }

    /**
     * Finds the ad with the highest revenue (CPM) from a list of loaded ads.
     *
     * Algorithm: Performs a linear scan through the list to find the ad with maximum revenue.
     * A null revenue counts as Double.MIN_VALUE; if an ad's revenue is zero, the bidFloor value
     * is used instead for comparison.
     *
     * Edge cases handled:
     * - Empty list: returns null (early exit)
     * - Single ad: returns that ad (first state becomes final state)
     * - Ads with zero revenue: fall back to bidFloor comparison
     */
    override fun findHighestCpmAd(
        adFormatType: GarsavanAdFormatType,
        loadedAds: List<ApplovinAd>,
        fallbackOrderList: List<String>,
    ): ApplovinAd? {
        // Early exit if no ads are present
        if (loadedAds.isEmpty()) {
            return null
        }

        // Initialize tracking variables with first ad
        var highestRevenue = Double.MIN_VALUE
        var bestCandidate: ApplovinAd? = loadedAds.first()

        if (bestCandidate != null) {
            // Establish initial baseline - use bidFloor as fallback if revenue is zero
            val firstRevenue = bestCandidate.revenue ?: Double.MIN_VALUE
            // Only a revenue of exactly 0.0 is replaced by bidFloor; a null revenue is not.
            highestRevenue = if (firstRevenue != 0.0) firstRevenue else bestCandidate.bidFloor

            // Iterate through remaining ads to compare revenue values
            for (currentAd in loadedAds.drop(1)) {
                // bidFloor serves as baseline for comparison when revenue is zero
                val revenue = currentAd.revenue ?: Double.MIN_VALUE
                // For example, an ad with revenue 0.0 and bidFloor 2.0 scores 2.0, so it beats an
                // ad with revenue 1.5.
                val currentRevenue = if (revenue != 0.0) revenue else currentAd.bidFloor

                // Simple comparison - find the ad with maximum effective revenue
                if (highestRevenue < currentRevenue) {
                    // The comparison is strict, so on a tie the earlier ad in loadedAds wins.
                    highestRevenue = currentRevenue
                    bestCandidate = currentAd
                }
            }

            if (bestCandidate != null) {
                GarsavanLogger.info(
                    LOGGER_NAME,
                    "Selected ad ${bestCandidate.adUnitId} with revenue=${bestCandidate.revenue} and bidFloor=${bestCandidate.bidFloor}",
                )
            }
        }

        // If no later ad scores higher, this is the first ad in the list.
        return bestCandidate
    }

    /**
     * Attempts to start loading an Applovin ad instance with timeout handling and
     * callback integration. This method is responsible for initiating the asynchronous
     * ad loading process while providing proper timeout management, success/failure handling,
     * and callback triggering.
     *
     * Thread Safety: The method uses coroutines' structured concurrency
     * and withTimeout which ensures proper cancellation and cleanup of
     * the loading operation if it takes too long or if the parent scope is cancelled.
     */
    override suspend fun startLoadingAd(
        adFormatTypeOrigin: GarsavanAdFormatType,
        placementFormat: GarsavanAdFormatType,
        adInstance: ApplovinAd,
        isFallback: Boolean,
        requestId: String,
        callback: (ad: GarsavanAdInternal?, placementFormat: GarsavanAdFormatType, isFallback: Boolean, errorMessage: String?) -> Unit,
    ): ApplovinAd? {
        // The callback runs exactly once on each path: success, load failure or timeout. Other
        // cancellations are not caught, so they propagate without calling it.
        return try {
            // When loadTimeout elapses, withTimeout cancels the suspended loadAd and throws
            // TimeoutCancellationException, which is handled below.
            withTimeout(adInstance.loadTimeout) {
                // A fresh ID is made for every load attempt, while requestId is passed through
                // unchanged.
                val adLoadId = uniqueIdGenerator.invoke()
                val isSuccess = adInstance.loadAd(adLoadId, requestId)

                if (isSuccess) {
                    // latency is in milliseconds; a null latency is logged as "null".
                    val loadTime = adInstance.latency?.milliseconds
                    // cpm is revenue times 1000, so revenue 0.002 is logged as cpm 2.0.
                    GarsavanLogger.info(
                        LOGGER_NAME,
                        "Load success ($loadTime) $adFormatTypeOrigin ad from placement format $placementFormat" +
                            " with adUnitId: ${adInstance.adUnitId}, cpm: ${adInstance.revenue?.times(1000)}",
                    )
                    callback(adInstance, placementFormat, isFallback, null)
                    adInstance
                } else {
                    val failureMessage =
                        "Load failed $adFormatTypeOrigin ad from placement format $placementFormat" +
                            " with adUnitId: ${adInstance.adUnitId}. Reason: ${adInstance.loadErrorMsg}"
                    GarsavanLogger.info(LOGGER_NAME, failureMessage)
                    // The instance is still handed to the callback on failure, with the message
                    // set.
                    callback(adInstance, placementFormat, isFallback, failureMessage)
                    null
                }
            }
        } catch (e: TimeoutCancellationException) {
            val failureMessage =
                "Load timeout (${adInstance.loadTimeout}) $adFormatTypeOrigin ad with adUnitId: ${adInstance.adUnitId}"
            GarsavanLogger.info(LOGGER_NAME, failureMessage)
            // Unlike a load failure, the timeout message has no placement format or load error.
            callback(adInstance, placementFormat, isFallback, failureMessage)
            null
        }
    }

    companion object {
        private const val LOGGER_NAME = "AdInstanceOperations"
    }
}
