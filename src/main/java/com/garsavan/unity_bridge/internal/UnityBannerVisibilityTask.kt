/*
 * Hides, destroys or shows the banner of one ad unit using the per-unit maps and container of the
 * shared UnityBanners holder. Hide and show look the view up in adViews and warn when it is
 * missing. Destroy clears the id from every per-unit map, removes and destroys the view, and hides
 * the container once it has no children left.
 */
package com.garsavan.unity_bridge.internal

import android.view.View
import com.garsavan.ads.GarsavanAdView
import com.garsavan.internal.util.GarsavanLogger

// Mode 0 hides, mode 1 destroys, any other mode shows the ad view of adUnitId.
internal class UnityBannerVisibilityTask(
    private val banners: UnityBanners,
    private val adUnitId: String,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val adView = banners.adViews[adUnitId]
                if (adView == null) {
                    GarsavanLogger.warn(
                        "UnityBanners",
                        "Hide called but ${banners.bannerLabel} not found for adUnitId: $adUnitId",
                    )
                } else {
                    adView.visibility = View.GONE
                    // Hiding also stops auto refresh; the show branch restarts it.
                    adView.stopAutoRefresh()
                }
            }

            1 -> {
                // Per-unit state is cleared even when no view exists, so destroying an unknown id
                // logs nothing.
                banners.hiddenIds.remove(adUnitId)
                banners.layoutTypes.remove(adUnitId)
                banners.refreshStates.remove(adUnitId)
                banners.loadErrors.remove(adUnitId)
                banners.pendingLoads.remove(adUnitId)
                val adView: GarsavanAdView? = banners.adViews.remove(adUnitId)
                if (adView != null) {
                    banners.container().removeView(adView)
                    // The container is hidden once its last child is removed.
                    if (banners.container().childCount == 0) {
                        banners.container().visibility = View.GONE
                    }
                    adView.destroy()
                }
            }

            else -> {
                val adView = banners.adViews[adUnitId]
                if (adView == null) {
                    GarsavanLogger.warn(
                        "UnityBanners",
                        "Show called but ${banners.bannerLabel} not found for adUnitId: $adUnitId",
                    )
                } else {
                    adView.visibility = View.VISIBLE
                    // Ids listed in hiddenIds become visible again but do not resume auto refresh.
                    if (!banners.hiddenIds.contains(adUnitId)) {
                        adView.startAutoRefresh()
                    }
                }
            }
        }
    }
}
