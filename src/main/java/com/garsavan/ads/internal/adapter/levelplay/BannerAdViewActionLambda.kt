/*
 * Applies one stored action code to the banner held by a LevelPlayAdView; when no banner is
 * attached, every branch does nothing.
 */
package com.garsavan.ads.internal.adapter.levelplay

// action: 0 = destroy the banner view, 1 = resume auto-refresh, otherwise pause auto-refresh
internal class BannerAdViewActionLambda(
    private val action: Int,
    private val adView: LevelPlayAdView,
) {
    fun execute() {
        when (action) {
            0 -> {
                adView.bannerAdView?.let { bannerView ->
                    bannerView.destroy()
                    adView.removeView(bannerView)
                    // Clearing the reference means a later action or load finds no banner, so the
                    // same view is not destroyed twice.
                    adView.bannerAdView = null
                }
            }
            1 -> {
                adView.bannerAdView?.resumeAutoRefresh()
            }
            else -> {
                adView.bannerAdView?.pauseAutoRefresh()
            }
        }
    }
}
