package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal

/**
 * Abstraction over a trial bucket's ad-loading orchestration.
 */
internal interface LoadingStrategy {
    /** Begin loading for [adFormatType]. */
    fun startLoading(
        adFormatType: GarsavanAdFormatType,
        publisherAdUnitId: String?,
        trackAdSequentialCall: TrackAdSequentialCall,
        trackCooldownSkip: TrackCooldownSkip,
    )

    /** Suspends until a loaded ad for [adFormatType] is available, or returns null if none loads. */
    suspend fun awaitLoadedAd(adFormatType: GarsavanAdFormatType): FullscreenAd?

    /** Returns the loaded ad for [adFormatType], or null if none is ready. */
    fun getLoadedAd(adFormatType: GarsavanAdFormatType): FullscreenAd?

    fun hasLoadedAd(adFormatType: GarsavanAdFormatType): Boolean

    /** Inform the strategy that an [adFormatType] ad was shown. */
    fun onAdShown(adFormatType: GarsavanAdFormatType)

    /** Stop loading for [adFormatType]. */
    fun stopLoading(adFormatType: GarsavanAdFormatType)

    /** Stop all loading. */
    fun stopAll()
}
