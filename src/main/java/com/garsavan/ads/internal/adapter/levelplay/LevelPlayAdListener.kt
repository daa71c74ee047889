package com.garsavan.ads.internal.adapter.levelplay

import android.os.Handler
import com.garsavan.internal.util.GarsavanLogger
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/**
 * One instance serves every fill of a single banner view load. loadId is used as both the request
 * id and the load id.
 */
internal class LevelPlayAdListener(
    private val view: LevelPlayAdView,
    private val loadId: String,
    private val handler: Handler
) : LevelPlayBannerAdViewListener {

    // One-shot guard against repeated onAdDisplayed callbacks for the same fill; reset in onAdLoaded.
    @Volatile
    private var displayed = false

    override fun onAdClicked(info: LevelPlayAdInfo) {
        val adInternal = info.toGarsavanAdInternal(loadId, loadId, view.adFormat.name)
        view.eventTracker.trackClicked(adInternal)
        // Tracking runs on the callback thread before the app callback is posted. Events are
        // therefore recorded even if no listener is set.
        handler.post {
            view.listener?.onAdClicked(view, adInternal)
        }
    }

    override fun onAdLoaded(info: LevelPlayAdInfo) {
        // A new fill arms a fresh display cycle.
        displayed = false
        val adInternal = info.toGarsavanAdInternal(loadId, loadId, view.adFormat.name)
        // Snapshot the consent state that applied at serve and carry it on both load-success and revenue events.
        val loadConsent = view.consentSnapshot
        view.loadedConsentSnapshot = loadConsent
        view.eventTracker.trackLoadSuccess(adInternal, loadConsent)
        // Later fills on this listener, such as refreshes, are tracked with this refreshed state
        // instead of the one taken at load().
        view.consentSnapshot = view.consentSnapshotProvider()
        handler.post {
            view.listener?.onAdLoaded(view, adInternal)
        }
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // For example, "MREC ad load failed: <message>".
        val msg = "${view.formatName} ad load failed: ${error.errorMessage}"
        // The failure carries the consent state pending for this load, which is then refreshed for
        // the next result.
        view.eventTracker.trackLoadFailed(view.adUnitId, loadId, msg, view.consentSnapshot)
        view.consentSnapshot = view.consentSnapshotProvider()
        handler.post {
            view.listener?.onAdLoadFailed(view, msg, error.toGarsavanAdError(view.adUnitId))
        }
    }

    override fun onAdDisplayed(info: LevelPlayAdInfo) {
        // Ignore duplicate display callbacks within one fill.
        if (displayed) {
            GarsavanLogger.debug(
                "LevelPlayAdView",
                "Duplicate onAdDisplayed for the current fill ignored (MET-12675): " +
                    "${view.adUnitId} (${view.adFormat.name})"
            )
            return
        }
        // Set before tracking, so revenue is recorded at most once per fill.
        displayed = true
        val adInternal = info.toGarsavanAdInternal(loadId, loadId, view.adFormat.name)
        // Revenue is tracked with the consent state of the load that served this ad.
        view.eventTracker.trackRevenue(adInternal, view.loadedConsentSnapshot)
        handler.post {
            view.listener?.onAdShown(view, adInternal)
        }
    }


    override fun onAdLeftApplication(info: LevelPlayAdInfo) {
    }

    override fun onAdCollapsed(info: LevelPlayAdInfo) {
    }

    override fun onAdDisplayFailed(info: LevelPlayAdInfo, error: LevelPlayAdError) {
    }

    override fun onAdExpanded(info: LevelPlayAdInfo) {
    }
}
