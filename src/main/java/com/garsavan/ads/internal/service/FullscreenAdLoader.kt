package com.garsavan.ads.internal.service

import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.FullscreenAd
import com.garsavan.ads.internal.adapter.FullscreenAdapter
import com.garsavan.ads.internal.adapter.LoadEvent
import com.garsavan.ads.internal.adapter.toGarsavanAd
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.ads.internal.repository.logAdCooldownSkipEvent
import com.garsavan.ads.internal.repository.logBidResponseEvent
import com.garsavan.ads.toGarsavanAd
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FullscreenAdLoader(
    private val scope: CoroutineScope,
    private val eventRepository: EventRepository,
    private val fullscreenAdapter: FullscreenAdapter,
    private val adFormatType: GarsavanAdFormatType,
    private val mediatorCountryCodeProvider: () -> String,
    private val mediatorName: String,
    private val configRepository: ConfigRepository,
    private val consentSnapshotProvider: () -> ConsentSnapshot = { ConsentHelper.getSnapshot() }
) {
    suspend fun loadHoldout(adUnitId: String, requestId: String): LoadEvent {
        // A failed holdout load becomes NoFill. If the error has no message, it is logged as
        // "Unknown error".
        return fullscreenAdapter.loadHoldout(
            adFormatType,
            AdUnit(adUnitId),
            requestId,
            ::trackAdSequentialCall
        ).fold(
            onSuccess = { iad ->
                LoadEvent.Success(iad.toGarsavanAd())
            },
            onFailure = { t ->
                LoadEvent.NoFill(GarsavanAdError(t.message ?: "Unknown error", adUnitId))
            }
        )
    }

    // This only ever builds Success, never NoFill. Any failure from the adapter propagates to the
    // caller as an exception.
    suspend fun loadTrial(publisherAdUnitId: String?) : LoadEvent {
            return fullscreenAdapter.loadTrial(
                adFormatType = adFormatType,
                adUnitIdFromMediator = publisherAdUnitId,
                trackAdSequentialCall = ::trackAdSequentialCall,
                trackCooldownSkipCall = ::trackCooldownSkip
            ).also {
                GarsavanLogger.info("AdLoader", "Ad loaded for $adFormatType: ${it.adUnitId}")
            }.toGarsavanAd().let {
                LoadEvent.Success(it)
            }
    }

    fun notifyShown() {
        fullscreenAdapter.notifyShown(adFormatType)
    }

    private fun trackAdSequentialCall(
        ad: GarsavanAdInternal,
        formatType: GarsavanAdFormatType,
        isWin: Boolean,
        adUnitIdFromMediator: String?
    ) {
        // Logged in a separate coroutine so the adapter callback returns at once. Events may be
        // written after the load call has already returned.
        scope.launch {
            // The consent snapshot stored on a FullscreenAd wins over the current one, so the
            // event reflects consent at load time. Other ad types fall back to the provider and
            // log null bid floor and fallback flags. The boolean argument is true when the
            // mediator passed no ad unit id, or a blank one.
            eventRepository.logBidResponseEvent(
                ad.requestId,
                ad.adLoadId,
                ad.placementTag,
                ad.adFormat,
                ad.networkName,
                ad.adUnitId,
                adUnitIdFromMediator.isNullOrBlank(),
                adUnitIdFromMediator,
                ad.revenue,
                ad.creativeId,
                isWin,
                configRepository.getInitOutcome(),
                ad.latency,
                formatType.name,
                mediatorCountryCodeProvider(),
                mediatorName,
                (ad as? FullscreenAd)?.consentSnapshot ?: consentSnapshotProvider(),
                (ad as? FullscreenAd)?.overrideBidFloor,
                (ad as? FullscreenAd)?.isFallback
            )
        }
    }

    private fun trackCooldownSkip(
        placementTag: String,
        requestId: String,
        networkName: String
    ) {
        // Always tagged with this loader's own format type.
        scope.launch {
            eventRepository.logAdCooldownSkipEvent(placementTag, adFormatType, requestId, networkName)
        }
    }

    companion object
}
