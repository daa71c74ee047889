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
    /**
     * Every value is read when run() executes, not at construction, so the event reflects tracker
     * and ad state at logging time.
     */
    suspend fun run() {
        val repo = tracker.repository
        val appId = tracker.appId
        val adLoadId = ad.adLoadId
        val placementTag = ad.placementTag

        // Only 0 selects the bid response event; every other value, negative ones included, logs
        // estimated revenue.
        when (caseIndex) {
            0 -> {
                val sessionId = tracker.sessionId
                val network = ad.networkName
                val adUnit = ad.adUnitId
                val revenue = ad.revenue
                val creativeId = ad.creativeId
                val consentOrDefault = tracker.isLoggingEnabled()
                val outcome = tracker.outcomeProvider()
                val latency = ad.latency
                val sessionId2 = tracker.sessionId
                val userId = tracker.userIdProvider()
                val apiErrors = tracker.userId
                // Arguments are positional, so their order must match logBidResponseEvent's
                // parameter list exactly.
                repo.logBidResponseEvent(
                    appId, adLoadId, placementTag,
                    sessionId, network, adUnit, true, null, revenue, creativeId,
                    consentOrDefault, outcome, latency, sessionId2, userId, apiErrors,
                    snapshot
                )
            }
            else -> {
                val sessionId = tracker.sessionId
                val adUnit = ad.adUnitId
                val network = ad.networkName
                val revenue = ad.revenue
                val creativeId = ad.creativeId
                val consentOrDefault = tracker.isLoggingEnabled()
                val outcome = tracker.outcomeProvider()
                val sessionId2 = tracker.sessionId
                val userId = tracker.userIdProvider()
                val apiErrors = tracker.userId
                // adUnit goes right after placementTag here, unlike the bid response call; the two
                // parameter orders differ.
                repo.logEstimatedAdRevenueEvent(
                    appId, adLoadId, placementTag, adUnit,
                    sessionId, network, revenue, creativeId, consentOrDefault, outcome,
                    sessionId2, userId, apiErrors, snapshot
                )
            }
        }
    }
}
