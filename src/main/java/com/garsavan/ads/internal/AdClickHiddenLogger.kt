/*
 * Copies the ad's identifying fields and the current init outcome into locals, then passes them
 * with the holdout flag to one of two repository log calls chosen by caseIndex; run suspends, so
 * ShowEventCollector launches it on impl.scope.
 */
package com.garsavan.ads.internal

import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.repository.logAdClickedEvent
import com.garsavan.ads.internal.repository.logAdHiddenEvent

// Logs an ad click (caseIndex 0) or an ad hidden event (any other index).
internal class AdClickHiddenLogger(
    private val impl: GarsavanAdsImpl,
    private val ad: GarsavanAdInternal,
    private val isHoldout: Boolean,
    private val caseIndex: Int,
) {
    suspend fun run() {
        val repo = impl.eventRepository
        val requestId = ad.requestId
        val adLoadId = ad.adLoadId
        val placementTag = ad.placementTag
        val adUnitId = ad.adUnitId
        val adFormat = ad.adFormat
        val networkName = ad.networkName
        val creativeId = ad.creativeId
        // The init outcome is read when run executes, not when the logger is built.
        val outcome = impl.configRepository.initOutcome

        // Only 0 selects the click call; 1, negative or any other value logs a hidden event.
        when (caseIndex) {
            0 -> {
                repo.logAdClickedEvent(
                    requestId, adLoadId, placementTag, adUnitId, adFormat,
                    networkName, creativeId, isHoldout, outcome
                )
            }
            else -> {
                repo.logAdHiddenEvent(
                    requestId, adLoadId, placementTag, adUnitId, adFormat,
                    networkName, creativeId, isHoldout, outcome
                )
            }
        }
    }
}
