/*
 * Stand-in for the DraraTix ad network SDK's banner view and sizes, written for this project from
 * the calls of com.draratix.android.DraraTixMaxAdapter. loadAd posts whether an ad is available
 * (unless DraraTixStandIn refuses the placement); a loaded banner reports shown once it is attached
 * to a window, and clicked when the view is clicked. destroy() ends both. The view draws nothing:
 * there is no ad server here.
 */
package com.draratix.android.sdk.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.draratix.android.sdk.core.DraraTixStandIn
import com.draratix.android.sdk.placement.DraraTixLoadAdListener
import com.draratix.android.sdk.placement.DraraTixShowAdListener

enum class DraraTixBannerSize {
    DraraTixAdSizeBanner,
    DraraTixAdSizeMediumRectangle,
    DraraTixAdSizeLeaderboard,
}

class DraraTixBannerView(
    context: Context,
    attrs: AttributeSet?,
    val placementId: String,
    val size: DraraTixBannerSize,
) : FrameLayout(context, attrs) {

    private var listener: DraraTixShowAdListener? = null
    private var loaded = false
    private var shown = false
    private var destroyed = false

    init {
        setOnClickListener { if (loaded) listener?.onAdClicked() }
    }

    fun setListener(listener: DraraTixShowAdListener?) {
        this.listener = listener
    }

    fun loadAd(loadListener: DraraTixLoadAdListener) {
        DraraTixStandIn.post {
            if (destroyed) return@post
            loaded = DraraTixStandIn.fills(placementId)
            shown = false
            loadListener.onAdLoaded(loaded)
            reportShown()
        }
    }

    fun destroy() {
        destroyed = true
        loaded = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportShown()
    }

    private fun reportShown() {
        if (loaded && !shown && isAttachedToWindow) {
            shown = true
            listener?.onAdShown()
        }
    }
}
