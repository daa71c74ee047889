/*
 * Abstract FrameLayout contract that concrete ad views fulfil; every operation is abstract except
 * the adaptive width override.
 */
package com.garsavan.ads

import android.content.Context
import android.widget.FrameLayout

abstract class GarsavanAdView(context: Context) : FrameLayout(context) {
    abstract fun load()

    abstract fun setListener(callback: GarsavanAdsAdViewCallback)

    abstract fun setPlacement(placement: String?)

    abstract fun stopAutoRefresh()

    abstract fun startAutoRefresh()

    abstract fun setExtraParameterForKey(key: String, value: String?)

    abstract fun setLocalExtraParameterForKey(key: String, value: Any?)

    abstract fun destroy()

    abstract fun setCustomData(value: String?)

    /**
     * Empty here; being internal and open, only subclasses within this module can override it.
     */
    internal open fun setAdaptiveWidthOverride(widthDp: Int?) {
    }
}
