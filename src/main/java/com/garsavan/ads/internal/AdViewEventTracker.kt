/*
 * Forwards banner and MREC ad lifecycle events to the event repository, launching one coroutine
 * per event on the supplied scope. A view gets one tracker, fixed to one format, then calls the
 * track methods as load, click, revenue and display outcomes arrive. Each call returns at once,
 * and the repository write runs on the scope. Loads are recorded as bid responses, the others as
 * click, revenue and show-failure events; most methods copy the unit id, load id, network and
 * creative from the passed ad. The load-failure path takes raw ids instead, because no ad object
 * exists yet.
 */
package com.garsavan.ads.internal

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.repository.logAdClickedEvent
import com.garsavan.ads.internal.repository.logAdShowFailedEvent
import com.garsavan.ads.internal.repository.logBidResponseEvent
import com.garsavan.ads.internal.repository.logEstimatedAdRevenueEvent
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.repository.EventRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Helper class for tracking ad events for banner and MREC ads.
 *
 * Only supports BANNER and MREC ad types.
 *
 * All trackXXX methods launch coroutines internally for non-blocking operation.
 */
internal class AdViewEventTracker(
    val eventRepository: EventRepository,
    private val scope: CoroutineScope,
    val requestId: String,
    val initOutcome: () -> InitOutcome?,
    val isHoldout: () -> Boolean,
    adFormat: GarsavanAdFormatType,
    val mediatorCountryCodeProvider: () -> String?,
    val mediatorName: String
) {
    init {
        // require throws IllegalArgumentException for any other format, so a tracker can never be
        // built for INTER or REWARD.
        require(adFormat == GarsavanAdFormatType.BANNER || adFormat == GarsavanAdFormatType.MREC) {
            "AdViewEventTracker only supports BANNER or MREC format, got: $adFormat"
        }
    }

    /**
     * Captured once as the enum name, for example "BANNER", and sent as adFormat with every event
     * this tracker records.
     */
    val adFormatName = adFormat.name

    /**
     * Track when an ad load succeeds.
     */
    fun trackLoadSuccess(ad: GarsavanAdInternal, consent: ConsentSnapshot) {
        // Fire-and-forget: the Job is not returned, so callers cannot await or cancel one event,
        // and cancelling the scope drops writes that have not yet run.
        scope.launch {
            // A filled bid response; the ad's revenue is the winning bid.
            eventRepository.logBidResponseEvent(
                requestId = requestId,
                adLoadId = ad.adLoadId,
                placementTag = ad.placementTag,
                adFormat = adFormatName,
                adSource = ad.networkName,
                cpmFloorAdUnitId = ad.adUnitId,
                isFilled = true,
                unfilledReason = null,
                winningBidValue = ad.revenue,
                creativeId = ad.creativeId,
                isHoldout = isHoldout(),
                initOutcome = initOutcome(),
                latencyMillis = ad.latency,
                placementFormat = adFormatName,
                mediatorCountryCode = mediatorCountryCodeProvider(),
                mediator = mediatorName,
                consent = consent
            )
        }
    }

    /**
     * Track when an ad load fails.
     */
    fun trackLoadFailed(adUnitId: String, adLoadId: String, errorMsg: String, consent: ConsentSnapshot, latencyMillis: Long? = null) {
        scope.launch {
            // An unfilled bid response; latencyMillis defaults to null and is forwarded unchanged.
            eventRepository.logBidResponseEvent(
                requestId = requestId,
                adLoadId = adLoadId,
                placementTag = null,
                adFormat = adFormatName,
                adSource = null,
                cpmFloorAdUnitId = adUnitId,
                isFilled = false,
                unfilledReason = errorMsg,
                winningBidValue = null,
                creativeId = null,
                isHoldout = isHoldout(),
                initOutcome = initOutcome(),
                latencyMillis = latencyMillis,
                placementFormat = adFormatName,
                mediatorCountryCode = mediatorCountryCodeProvider(),
                mediator = mediatorName,
                consent = consent
            )
        }
    }

    /**
     * Track when an ad is clicked.
     */
    fun trackClicked(ad: GarsavanAdInternal) {
        scope.launch {
            // Uses the same field mapping as trackLoadSuccess, so load and click events for one ad
            // share the same unit and load ids.
            eventRepository.logAdClickedEvent(
                requestId = requestId,
                adLoadId = ad.adLoadId,
                placementTag = ad.placementTag,
                cpmFloorAdUnitId = ad.adUnitId,
                adFormat = adFormatName,
                source = ad.networkName,
                creativeId = ad.creativeId,
                isHoldout = isHoldout(),
                initOutcome = initOutcome()
            )
        }
    }

    /**
     * Track when ad revenue is paid.
     */
    fun trackRevenue(ad: GarsavanAdInternal, consent: ConsentSnapshot) {
        scope.launch {
            // Uses the same ad-to-field mapping as load success and click.
            eventRepository.logEstimatedAdRevenueEvent(
                requestId = requestId,
                adLoadId = ad.adLoadId,
                placementTag = ad.placementTag,
                cpmFloorAdUnitId = ad.adUnitId,
                adFormat = adFormatName,
                source = ad.networkName,
                totalAmount = ad.revenue,
                creativeId = ad.creativeId,
                isHoldout = isHoldout(),
                initOutcome = initOutcome(),
                placementFormat = adFormatName,
                mediatorCountryCode = mediatorCountryCodeProvider().orEmpty(),
                mediator = mediatorName,
                consent = consent
            )
        }
    }

    /**
     * Track when a banner/MREC ad display fails.
     */
    fun trackDisplayFailed(ad: GarsavanAdInternal, errorMsg: String) {
        scope.launch {
            // Uses the click mapping plus the caller's error message.
            eventRepository.logAdShowFailedEvent(
                requestId = requestId,
                adLoadId = ad.adLoadId,
                adFormat = adFormatName,
                source = ad.networkName,
                creativeId = ad.creativeId,
                isHoldout = isHoldout(),
                initOutcome = initOutcome(),
                errorMsg = errorMsg,
                cpmFloorAdUnitId = ad.adUnitId
            )
        }
    }
}
