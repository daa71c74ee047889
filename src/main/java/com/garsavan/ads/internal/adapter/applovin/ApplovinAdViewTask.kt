/*
 * Runs one of three operations on the MAX ad view held by an ApplovinAdView, chosen by an integer
 * mode: tear it down, start auto-refresh, or stop auto-refresh. Each branch first reads
 * adView.maxAdView. If that is null, the destroy branch does nothing, and the refresh branches
 * only log a warning.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.internal.util.GarsavanLogger

internal class ApplovinAdViewTask(
    private val mode: Int,
    private val adView: ApplovinAdView
) {
    suspend fun execute() {
        // Any mode other than TASK_DESTROY or TASK_START_AUTO_REFRESH runs the stop branch,
        // including values outside the three constants.
        when (mode) {
            TASK_DESTROY -> {
                val maxAdView = adView.maxAdView
                if (maxAdView != null) {
                    // Listeners are detached before destroy(). The view is then removed from its
                    // parent and the reference set to null, so a second destroy task finds null
                    // and skips.
                    maxAdView.listener = null
                    maxAdView.revenueListener = null
                    maxAdView.adReviewListener = null
                    maxAdView.destroy()
                    adView.removeView(maxAdView)
                    adView.maxAdView = null
                }
            }

            TASK_START_AUTO_REFRESH -> {
                val maxAdView = adView.maxAdView
                if (maxAdView != null) {
                    maxAdView.startAutoRefresh()
                } else {
                    GarsavanLogger.warn(TAG, "startAutoRefresh called but maxAdView is null")
                }
            }

            else -> { // TASK_STOP_AUTO_REFRESH
                val maxAdView = adView.maxAdView
                if (maxAdView != null) {
                    // This extra parameter is set again on every stop call, just before
                    // stopAutoRefresh.
                    maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                    maxAdView.stopAutoRefresh()
                } else {
                    GarsavanLogger.warn(TAG, "stopAutoRefresh called but maxAdView is null")
                }
            }
        }
    }

    companion object {
        private const val TAG = "ApplovinAdView"
        const val TASK_DESTROY: Int = 0
        const val TASK_START_AUTO_REFRESH: Int = 1
        const val TASK_STOP_AUTO_REFRESH: Int = 2
    }
}
