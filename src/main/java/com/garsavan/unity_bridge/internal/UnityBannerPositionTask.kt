/*
 * Positions banner ad views by coordinates on the shared UnityBanners holder, using its adViews
 * and layoutTypes maps, its container and its coordinate layout params. Mode 0 takes the view
 * itself as payload, attaches it and hides it. Other modes take an ad unit id, look up the view
 * and move it only when its layout type is COORDS, warning and doing nothing otherwise.
 */
package com.garsavan.unity_bridge.internal

import android.view.View
import android.widget.FrameLayout
import com.garsavan.ads.GarsavanAdView
import com.garsavan.internal.util.GarsavanLogger

// Mode 0 attaches a new ad view hidden at the given coordinates; any other mode moves an existing one.
internal class UnityBannerPositionTask(
    private val banners: UnityBanners,
    private val payload: Any,
    private val xCoordinate: Double,
    private val yCoordinate: Double,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 requires a GarsavanAdView payload; any other type throws ClassCastException
                // here.
                val adView = payload as GarsavanAdView
                banners.attachView(
                    adView = adView,
                    lp = banners.createCoordinateLayoutParams(xCoordinate, yCoordinate),
                )
                // Hidden after attaching, so the view keeps its place in the container but stays
                // invisible until a show task sets it VISIBLE.
                adView.visibility = View.GONE
            }

            else -> {
                // Here the payload must be the ad unit id String, or the cast throws
                // ClassCastException.
                val adUnitId = payload as String
                val adView = banners.adViews[adUnitId]
                if (adView == null) {
                    GarsavanLogger.warn(
                        "UnityBanners",
                        "updateAdPosition called but ${banners.bannerLabel} not found for adUnitId: $adUnitId",
                    )
                } else {
                    val layoutType = banners.layoutTypes[adUnitId]
                    // A missing layoutTypes entry (null) also fails this check and logs the
                    // position-layout warning.
                    if (layoutType != BannerLayoutType.COORDS) {
                        GarsavanLogger.warn(
                            "UnityBanners",
                            "updateAdPosition(xCoordinate, yCoordinate) was called for adUnitId '$adUnitId', but this ad uses position layout. Use updateAdPosition(adUnitId, position) instead.",
                        )
                    } else {
                        val lp = banners.createCoordinateLayoutParams(xCoordinate, yCoordinate)
                        // Keep an explicit size from the current layout params.
                        val existingLp = adView.layoutParams as? FrameLayout.LayoutParams
                        // MATCH_PARENT and WRAP_CONTENT are negative and 0 fails the check, so
                        // only fixed pixel sizes carry over: width 320 is kept, while WRAP_CONTENT
                        // takes the new params' width.
                        existingLp?.width?.takeIf { it > 0 }?.let { lp.width = it }
                        existingLp?.height?.takeIf { it > 0 }?.let { lp.height = it }
                        // Identity check: if the view is already a child of the container,
                        // swapping its layout params is enough; otherwise it is attached with
                        // them.
                        if (adView.parent === banners.container) {
                            adView.layoutParams = lp
                        } else {
                            banners.attachView(adView, lp)
                        }
                        GarsavanLogger.info(
                            "UnityBanners",
                            "Updated ${banners.bannerLabel} position for adUnitId: $adUnitId to coords (x=$xCoordinate, y=$yCoordinate)",
                        )
                    }
                }
            }
        }
    }
}
