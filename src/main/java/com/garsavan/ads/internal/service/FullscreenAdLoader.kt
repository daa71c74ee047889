/*
 * Loads fullscreen ads of one format through a FullscreenAdapter, turns the results into LoadEvent
 * values, and writes analytics events along the way. Both load paths give the adapter callback
 * references, trackAdSequentialCall and trackCooldownSkip. These launch logging coroutines on the
 * supplied scope, so logging never holds up the load itself. The mediator country code and the
 * consent state are read through provider lambdas when each event is logged. notifyShown passes
 * show notifications to the adapter for the same format.
 */
package com.garsavan.ads.internal.service

import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.ConsentHelper
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.FullscreenAd
import com.garsavan.ads.internal.adapter.FullscreenAdapter
import com.garsavan.ads.internal.adapter.LoadEvent
import com.garsavan.ads.internal.adapter.toGarsavanAd
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.ads.internal.repository.logBidRequestSkippedDueToCooldown
import com.garsavan.ads.internal.repository.logBidResponseEvent
import com.garsavan.ads.toGarsavanAd
import com.garsavan.internal.repository.ConfigRepository
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The two provider lambdas are called again for every logged event, so their values can change
 * between events. consentSnapshotProvider defaults to ConsentHelper.getSnapshot(), and callers may
 * pass another provider.
 */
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
    // The adapter returns a Result, and fold keeps any failure inside it from reaching the caller.
    // For example, a failure whose throwable has a null message becomes
    // NoFill(GarsavanAdError("Unknown error", adUnitId)).
    suspend fun loadHoldout(adUnitId: String, requestId: String): LoadEvent {
        return fullscreenAdapter.loadHoldout(
            adFormatType,
            AdUnit(adUnitId),
            requestId,
            ::trackAdSequentialCall
        ).fold(
            onSuccess = { ad ->
                LoadEvent.Success(ad.toGarsavanAd())
            },
            onFailure = { t ->
                LoadEvent.NoFill(GarsavanAdError(t.message ?: "Unknown error", adUnitId))
            }
        )
    }

    // This only ever builds Success, never NoFill. Any failure from the adapter propagates to the
    // caller as an exception; no ad at all throws FullscreenAdapter.noAdAvailableException.
    suspend fun loadTrial(publisherAdUnitId: String?) : LoadEvent {
            // The adapter result is nullable. A null from the adapter and a null from toGarsavanAd
            // both fall through the elvis operator to the throw.
            return fullscreenAdapter.loadTrial(
                adFormatType = adFormatType,
                publisherAdUnitId = publisherAdUnitId,
                trackAdSequentialCall = ::trackAdSequentialCall,
                trackCooldownSkip = ::trackCooldownSkip
            )?.also {
                // This logs before the conversion and uses the ad unit id the adapter reports, not
                // a requested one.
                GarsavanLogger.info("AdLoader", "Ad loaded for $adFormatType: ${it.adUnitId}")
            }?.toGarsavanAd()?.let {
                LoadEvent.Success(it)
            } ?: throw FullscreenAdapter.noAdAvailableException
    }

    // The show notification is always tagged with this loader's format.
    fun notifyShown() {
        fullscreenAdapter.notifyShown(adFormatType)
    }

    // The parameter list must match the callback type the adapter expects, because it is passed as
    // a function reference.
    private fun trackAdSequentialCall(
        ad: GarsavanAdInternal,
        formatType: GarsavanAdFormatType,
        isHoldout: Boolean,
        errorMessage: String?
    ) {
        // launch returns at once, so the callback finishes before the event is written. Errors
        // thrown while logging surface in the scope, not in the load call.
        scope.launch {
            // The consent snapshot stored on a FullscreenAd wins over the current one, so the
            // event reflects consent at load time. Other ad types fall back to the provider and
            // log null bid floor and fallback flags. The ad counts as filled when there is no
            // error message (null or blank), and the message becomes the unfilled reason.
            eventRepository.logBidResponseEvent(
                ad.requestId,
                ad.adLoadId,
                ad.placementTag,
                ad.adFormat,
                ad.networkName,
                ad.adUnitId,
                errorMessage.isNullOrBlank(),
                errorMessage,
                ad.revenue,
                ad.creativeId,
                isHoldout,
                configRepository.initOutcome,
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

    // The event is logged with this loader's adFormatType.name, and the adFormat argument is not
    // used.
    private fun trackCooldownSkip(
        adUnitId: String,
        adFormat: String,
        requestId: String
    ) {
        scope.launch {
            // No ad object reaches this callback, so consent always comes from the provider at the
            // time of logging.
            eventRepository.logBidRequestSkippedDueToCooldown(
                requestId,
                adUnitId,
                adFormatType.name,
                mediatorName,
                mediatorCountryCodeProvider(),
                configRepository.initOutcome,
                consentSnapshotProvider()
            )
        }
    }

    companion object
}
