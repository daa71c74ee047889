/*
 * Logs an event through the tracker's event repository, mixing tracker-level data with per-ad data
 * and passing the consent snapshot given at construction. The request ID comes from the tracker,
 * not the ad, while ad load ID and placement tag come from the ad. Both branches call
 * tracker.isHoldout, initOutcome and mediatorCountryCodeProvider inside run, so they reflect
 * tracker state when run executes.
 */
package com.garsavan.ads.internal

import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.repository.logBidResponseEvent
import com.garsavan.ads.internal.repository.logEstimatedAdRevenueEvent

// Logs the bid response event (caseIndex 0) or the estimated ad revenue event (any other index) for an ad view.
internal class BidResponseLogger(
    private val tracker: AdViewEventTracker,
    private val ad: GarsavanAdInternal,
    private val snapshot: ConsentSnapshot,
    private val caseIndex: Int,
) {
    suspend fun run() {
        val repo = tracker.eventRepository
        val requestId = tracker.requestId
        val adLoadId = ad.adLoadId
        val placementTag = ad.placementTag

        when (caseIndex) {
            0 -> {
                val adFormat = tracker.adFormatName
                val network = ad.networkName
                val adUnit = ad.adUnitId
                val revenue = ad.revenue
                val creativeId = ad.creativeId
                val isHoldout = tracker.isHoldout()
                val outcome = tracker.initOutcome()
                val latency = ad.latency
                val placementFormat = tracker.adFormatName
                val countryCode = tracker.mediatorCountryCodeProvider()
                val mediator = tracker.mediatorName
                // Arguments are positional and must follow logBidResponseEvent's parameter order;
                // true and null are passed as constants on every call from here.
                repo.logBidResponseEvent(
                    requestId, adLoadId, placementTag,
                    adFormat, network, adUnit, true, null, revenue, creativeId,
                    isHoldout, outcome, latency, placementFormat, countryCode, mediator,
                    snapshot
                )
            }
            else -> {
                val adFormat = tracker.adFormatName
                val adUnit = ad.adUnitId
                val network = ad.networkName
                val revenue = ad.revenue
                val creativeId = ad.creativeId
                val isHoldout = tracker.isHoldout()
                val outcome = tracker.initOutcome()
                val placementFormat = tracker.adFormatName
                val countryCode = tracker.mediatorCountryCodeProvider()
                val mediator = tracker.mediatorName
                // The provider's country code may be null; orEmpty turns null into an empty string
                // for this call, while the bid response branch passes it through unchanged.
                repo.logEstimatedAdRevenueEvent(
                    requestId, adLoadId, placementTag, adUnit,
                    adFormat, network, revenue, creativeId, isHoldout, outcome,
                    placementFormat, countryCode.orEmpty(), mediator, snapshot
                )
            }
        }
    }
}
