package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError

/**
 * Result of an ad load attempt.
 */
sealed class LoadEvent {
    /**
     * Ad was successfully loaded.
     *
     * @property garsavanAd The loaded ad instance
     */
    data class Success(val garsavanAd: GarsavanAd) : LoadEvent()

    /**
     * No ad could be filled.
     *
     * @property garsavanAdError The error containing details about why no ad was filled and which ad unit (if any) triggered it
     */
    data class NoFill(val garsavanAdError: GarsavanAdError) : LoadEvent()
}
