package com.garsavan.ads

/** Receives what happens while an interstitial or rewarded ad is shown. */
interface GarsavanAdsShowCallback {
    fun onAdShowSuccess(ad: GarsavanAd)

    fun onAdShowFailed(ad: GarsavanAd, error: GarsavanAdError)

    fun onAdClicked(ad: GarsavanAd)

    fun onAdHidden(ad: GarsavanAd)

    fun onAdRewarded(ad: GarsavanAd)

    fun onAdRevenuePaid(ad: GarsavanAd)
}
