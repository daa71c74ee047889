package com.garsavan.ads.internal

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.adapter.ServedAdSnapshot
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.ads.internal.repository.logEstimatedAdRevenueEvent

// Logs the estimated revenue of a shown ad; the event is expected to be ShowEvent.Revenue.
internal class RevenueEventLogger(
    private val event: ShowEvent,
    private val impl: GarsavanAdsImpl,
    private val formatType: GarsavanAdFormatType,
    private val snapshot: ServedAdSnapshot?,
    private val isHoldout: Boolean,
) {
    suspend fun run() {
        // The cast throws for any event other than ShowEvent.Revenue. The logged ad comes from the
        // event, not from a constructor argument.
        val garsavanAd = (event as ShowEvent.Revenue).garsavanAd
        val repo = impl.eventRepository
        val requestId = garsavanAd.requestId
        val adLoadId = garsavanAd.adLoadId
        val placementTag = garsavanAd.placementTag
        val adUnitId = garsavanAd.adUnitId
        val adFormat = garsavanAd.adFormat
        val networkName = garsavanAd.networkName
        val revenue = garsavanAd.revenue
        val creativeId = garsavanAd.creativeId
        val initOutcome = impl.configRepository.initOutcome
        val countryCode = impl.mediationInitializer.countryCode
        val mediatorName = impl.mediatorName
        // With no snapshot, both values are passed on as null; only consent has a fallback.
        val overrideBidFloor = snapshot?.overrideBidFloor
        val isFallback = snapshot?.isFallback
        // Falls back to the current consent when the served snapshot carries none.
        val consent = snapshot?.consent ?: impl.consentSnapshotProvider()

        // formatType.name is the enum constant's name and is sent alongside garsavanAd.adFormat.
        repo.logEstimatedAdRevenueEvent(
            requestId,
            adLoadId,
            placementTag,
            adUnitId,
            adFormat,
            networkName,
            revenue,
            creativeId,
            isHoldout,
            initOutcome,
            formatType.name,
            countryCode,
            mediatorName,
            consent,
            overrideBidFloor,
            isFallback,
        )
    }
}
