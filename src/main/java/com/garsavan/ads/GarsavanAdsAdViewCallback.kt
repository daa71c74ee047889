package com.garsavan.ads

/** Receives the events of a banner or MREC view. */
interface GarsavanAdsAdViewCallback {
    fun onAdLoaded(view: GarsavanAdView, ad: GarsavanAd)

    fun onAdLoadFailed(view: GarsavanAdView, message: String, error: GarsavanAdError)

    fun onAdShown(view: GarsavanAdView, ad: GarsavanAd)

    fun onAdClicked(view: GarsavanAdView, ad: GarsavanAd)
}
