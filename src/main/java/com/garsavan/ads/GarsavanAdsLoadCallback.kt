package com.garsavan.ads

/** Receives the outcome of an interstitial or rewarded load. */
interface GarsavanAdsLoadCallback {
    fun onAdLoaded(ad: GarsavanAd)

    fun onAdLoadFailed(error: GarsavanAdError)
}
