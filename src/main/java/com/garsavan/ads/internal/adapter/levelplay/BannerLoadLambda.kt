/*
 * Replaces the banner inside a LevelPlayAdView and starts loading it. It first takes a new unique
 * id and a fresh consent snapshot, then tears down any previous banner. It picks a size from the
 * ad format and builds a config that carries the placement when one is set. It then creates a
 * banner and attaches a listener bound to that id and the handler. Only after that does it load
 * the banner and add it to the container.
 */
package com.garsavan.ads.internal.adapter.levelplay

import android.graphics.Color
import android.os.Handler
import android.widget.FrameLayout
import com.garsavan.ads.GarsavanAdFormatType
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView

internal class BannerLoadLambda(private val adView: LevelPlayAdView, private val handler: Handler) {
    fun execute() {
        val uniqueId = adView.uniqueIdGenerator()
        adView.consentSnapshot = adView.consentSnapshotProvider()
        adView.bannerAdView?.let { oldView ->
            oldView.destroy()
            adView.removeView(oldView)
            adView.bannerAdView = null
        }
        val adSize = when (adView.adFormat) {
            GarsavanAdFormatType.BANNER -> {
                // Example: an adaptive width override of 320.7 is truncated to 320 by toInt();
                // with no override the fixed BANNER size is used.
                adView.adaptiveWidthOverride
                    ?.let { LevelPlayAdSize.createAdaptiveAdSize(adView.context, it.toInt()) }
                    ?: LevelPlayAdSize.BANNER
            }
            GarsavanAdFormatType.MREC -> {
                LevelPlayAdSize.MEDIUM_RECTANGLE
            }
            else -> {
                // Any other format throws IllegalStateException here, after the old banner has
                // already been destroyed and removed.
                error("Unsupported ad format: ${adView.adFormat}")
            }
        }
        val configBuilder = LevelPlayBannerAdView.Config.Builder().setAdSize(adSize)
        adView.placement?.let { configBuilder.setPlacementName(it) }
        val config = configBuilder.build()
        val bannerView = adView.adViewProvider(adView.adUnitId, config)
        bannerView.setBannerListener(adView.createAdListener(uniqueId, handler))
        adView.bannerAdView = bannerView
        bannerView.setBackgroundColor(Color.TRANSPARENT)
        bannerView.loadAd()
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the banner spans the
        // container and takes its own height.
        adView.addView(bannerView, FrameLayout.LayoutParams(-1, -2))
    }
}
