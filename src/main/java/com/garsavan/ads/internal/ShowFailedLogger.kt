/*
 * Builds an error message from the Failed event's error and sends it to the repository's
 * show-failed log call. The call also carries the ad's identifiers, the format type's enum name
 * and the init outcome read at run time.
 */
package com.garsavan.ads.internal

import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.ads.internal.repository.logAdShowFailedEvent

// Logs a failed show of an ad; the event is expected to be ShowEvent.Failed.
internal class ShowFailedLogger(
    private val impl: GarsavanAdsImpl,
    private val ad: GarsavanAdInternal,
    private val formatType: GarsavanAdFormatType,
    private val isHoldout: Boolean,
    private val event: ShowEvent,
) {
    suspend fun run() {
        val repo = impl.eventRepository
        val requestId = ad.requestId
        val adLoadId = ad.adLoadId
        val formatName = formatType.name
        val networkName = ad.networkName
        val creativeId = ad.creativeId
        val outcome = impl.configRepository.initOutcome
        // For example, a REWARD format whose error message is "timeout" gives "Show failed for
        // REWARD, Error: timeout"; a null message is printed as null.
        val errorMsg = "Show failed for $formatName, Error: ${(event as ShowEvent.Failed).error.message}"
        val adUnitId = ad.adUnitId
        repo.logAdShowFailedEvent(
            requestId, adLoadId, formatName, networkName, creativeId,
            isHoldout, outcome, errorMsg, adUnitId
        )
    }
}
