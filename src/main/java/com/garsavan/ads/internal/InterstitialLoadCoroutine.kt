/*
 * Loads an interstitial for a holdout or trial user and reports the result to the caller's load
 * callback through the given Handler. It asks for a cache refresh, loads through
 * interstitialLoader, logs the LoadEvent, then hands it to handleLoadEvent; cancellation
 * propagates, while any other exception becomes a posted failure.
 */
package com.garsavan.ads.internal

import android.os.Handler
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.internal.adapter.LoadEvent
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.CancellationException

/** Coroutine body for the Interstitial async load bridge. */
internal suspend fun loadInterstitial(
    adsImpl: GarsavanAdsImpl,
    adFormatType: GarsavanAdFormatType,
    isHoldoutUser: Boolean,
    optionalAdUnitId: String,
    handler: Handler,
    loadCallback: GarsavanAdsLoadCallback,
) {
    try {
        adsImpl.triggerCacheRefresh()

        GarsavanLogger.debug(
            "GarsavanAds",
            "Starting $adFormatType load for " +
                if (isHoldoutUser) "holdout with adUnitId=$optionalAdUnitId" else "trial user",
        )

        // Holdout loads pass the config repository's current request id alongside the ad unit id,
        // while trial loads pass only the ad unit id.
        val event = if (isHoldoutUser) {
            adsImpl.interstitialLoader.loadHoldout(
                optionalAdUnitId,
                adsImpl.configRepository.requestId,
            )
        } else {
            adsImpl.interstitialLoader.loadTrial(optionalAdUnitId)
        }

        when (event) {
            is LoadEvent.Success -> GarsavanLogger.info(
                "GarsavanAds",
                "$adFormatType load succeeded: ${event.garsavanAd}",
            )
            is LoadEvent.NoFill -> GarsavanLogger.warn(
                "GarsavanAds",
                "$adFormatType load failed: ${event.garsavanAdError.message}",
            )
        }

        adsImpl.handleLoadEvent(
            event,
            handler,
            loadCallback,
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine stops the load instead of being reported to
        // the callback as a load error.
        throw e
    } catch (e: Exception) {
        GarsavanLogger.error("GarsavanAds", "Unexpected error loading $adFormatType: ${e.message}", e)

        // Posting the failure makes the callback run on the handler's thread, the same Handler
        // that handleLoadEvent receives on success.
        handler.post(
            LoadFailureRunnable(
                loadCallback,
                e,
                0,
            ),
        )
    }
}
