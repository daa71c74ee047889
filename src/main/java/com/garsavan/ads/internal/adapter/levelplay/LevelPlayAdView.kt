package com.garsavan.ads.internal.adapter.levelplay

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.internal.AdViewEventTracker
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.internal.coroutines.DispatcherProvider
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.AndroidHandler
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
internal class LevelPlayAdView(
    context: Context,
    internal val adUnitId: String,
    internal val adFormat: GarsavanAdFormatType,
    internal val eventTracker: AdViewEventTracker,
    private val uniqueIdGenerator: UniqueIdGenerator,
    internal val consentSnapshotProvider: () -> ConsentSnapshot =
        { ConsentSnapshot() },
    // Creates the LevelPlay banner view for an ad unit id and its configuration.
    private val adViewProvider: (String, LevelPlayBannerAdView.Config) -> LevelPlayBannerAdView =
        { unitId, config -> LevelPlayBannerAdView(context, unitId, config) }
) : GarsavanAdView(context) {
    private var bannerAdView: LevelPlayBannerAdView? = null
    // Every launch runs on the main dispatcher, so bannerAdView is only read and replaced on that
    // thread.
    private val scope = CoroutineScope(DispatcherProvider().main)

    @Volatile
    internal var listener: GarsavanAdsAdViewCallback? = null

    // Any format other than MREC is labelled "Banner" in messages.
    internal val formatName: String = if (adFormat == GarsavanAdFormatType.MREC) "MREC" else "Banner"

    // Consent state for the next load result; refreshed after every load result.
    @Volatile
    internal var consentSnapshot: ConsentSnapshot = ConsentSnapshot()

    // Consent state of the load that served the current ad.
    @Volatile
    internal var loadedConsentSnapshot: ConsentSnapshot = ConsentSnapshot()

    @Volatile
    private var placement: String? = null

    // Adaptive banner width in dp; null when no override is set.
    @Volatile
    private var adaptiveWidthOverride: Int? = null

    override fun load() {
        val mainHandler = AndroidHandler.createHandler()
        scope.launch {
            // Consent is captured when the load starts, so the first load result reports the state
            // at request time.
            consentSnapshot = consentSnapshotProvider()
            val loadId = uniqueIdGenerator()
            // The width override applies only to BANNER. MREC always has a fixed size, and other
            // formats fall back to the standard banner.
            val adSize = when (adFormat) {
                GarsavanAdFormatType.BANNER -> adaptiveWidthOverride
                    ?.let { LevelPlayAdSize.createAdaptiveAdSize(context, it) }
                    ?: LevelPlayAdSize.BANNER
                GarsavanAdFormatType.MREC -> LevelPlayAdSize.MEDIUM_RECTANGLE
                else -> LevelPlayAdSize.BANNER
            }
            val config = LevelPlayBannerAdView.Config.Builder()
                .setAdSize(adSize)
                .setPlacementName(placement)
                .build()
            // The previous banner is destroyed and detached before being replaced. Each load gets
            // a new view, attached to this layout, and a listener bound to a new loadId.
            bannerAdView?.let { it.destroy(); removeView(it) }
            val adView = adViewProvider(adUnitId, config)
            adView.setBannerListener(createAdListener(loadId, mainHandler))
            bannerAdView = adView
            addView(adView)
            adView.loadAd()
        }
    }

    private fun createAdListener(loadId: String, handler: Handler): LevelPlayBannerAdViewListener =
        LevelPlayAdListener(this, loadId, handler)

    override fun setExtraParameterForKey(key: String, value: String?) {
        // Not forwarded to LevelPlay banners.
        scope.launch { }
    }

    override fun setLocalExtraParameterForKey(key: String, value: Any?) {
        // Not forwarded to LevelPlay banners.
        scope.launch { }
    }

    override fun setListener(callback: GarsavanAdsAdViewCallback) {
        scope.launch {
            listener = callback
        }
    }

    override fun setCustomData(value: String?) {
        // Not forwarded to LevelPlay banners.
        scope.launch { }
    }

    override fun setPlacement(placement: String?) {
        // Stored only; it takes effect when the next load builds its config.
        this.placement = placement
    }

    internal override fun setAdaptiveWidthOverride(widthDp: Int?) {
        // Zero, negative or null widths clear the override. For example, 0 gives null, so the next
        // BANNER load uses LevelPlayAdSize.BANNER.
        adaptiveWidthOverride = widthDp.takeIf { it != null && it > 0 }
    }

    override fun startAutoRefresh() {
        scope.launch {
            bannerAdView?.resumeAutoRefresh()
        }
    }

    override fun stopAutoRefresh() {
        scope.launch {
            bannerAdView?.pauseAutoRefresh()
        }
    }

    override fun destroy() {
        scope.launch {
            // The listener is detached first, so the destroyed banner stops reaching this view's
            // tracker and callback.
            bannerAdView?.setBannerListener(null)
            bannerAdView?.destroy()
        }
    }

    companion object
}
