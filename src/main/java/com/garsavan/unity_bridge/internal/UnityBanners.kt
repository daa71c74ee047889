/*
 * Manages the Unity bridge's banner or MREC ad views, one instance per format, keyed by ad unit
 * id, inside a single full-screen FrameLayout that is laid over the activity's content. Public
 * calls may come from any thread: map updates and loads run on the caller's thread, while every
 * change to the view tree is posted with runOnUiThread. Three concurrent maps share the per-unit
 * state between those threads: the views, how each was placed, and which units had auto-refresh
 * stopped. A unit's view comes into being only through createAdView, so most other per-unit calls
 * made before it just log a warning, and destroy clears all three maps for that unit.
 */
package com.garsavan.unity_bridge.internal

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkUtils
import com.garsavan.GarsavanSdk
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.internal.util.GarsavanLogger
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * isMrec fixes the format for the whole instance; banner-only calls such as setWidth return early
 * on an MREC instance.
 */
class UnityBanners(private val activity: Activity, isMrec: Boolean) {

    enum class AdViewPosition {
        TopLeft,
        TopCenter,
        TopRight,
        CenterLeft,
        Centered,
        CenterRight,
        BottomLeft,
        BottomCenter,
        BottomRight;

        companion object {
            /**
             * The match is exact and case-sensitive against the constant names, so "BottomCenter"
             * works but "bottomCenter" throws IllegalStateException.
             */
            fun fromString(value: String) = checkNotNull(
                AdViewPosition.entries.firstOrNull { it.name == value },
            ) {
                "Invalid AdViewPosition: $value"
            }
        }
    }

    private val isMrec = isMrec

    /**
     * Concurrent because createAdView writes it on the caller's thread while the runOnUiThread
     * blocks read it.
     */
    internal val adViews: MutableMap<String, GarsavanAdView> = ConcurrentHashMap()

    /** How each ad unit's view was placed, so a position update can only move it the same way. */
    internal val layoutTypes: MutableMap<String, BannerLayoutType> = ConcurrentHashMap()

    /**
     * Ad unit ids whose auto-refresh was stopped by stopAutoRefresh. An id may be added before its
     * view exists; it stays until startAutoRefresh or destroy removes it.
     */
    private val autoRefreshStoppedAdUnitIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Used only in log messages.
     */
    internal val bannerLabel = if (isMrec) "MREC" else "BANNER"

    private val containerLazy = lazy { createContainer() }

    /**
     * Built on first access; in this class every access happens inside a runOnUiThread block, so
     * the FrameLayout is created on the main thread.
     */
    internal val container by containerLazy

    /**
     * The constructor may run off the main thread, so adding the container is posted; each
     * instance adds its container once.
     */
    init {
        activity.runOnUiThread {
            addContainerToActivity()
        }
    }

    /**
     * Adds the container to the activity's content view, filling its whole width and height.
     */
    private fun addContainerToActivity() {
        activity.addContentView(
            container,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            ),
        )
    }

    /**
     * Creates a FrameLayout that fill the parent view.
     *
     * This is for clients to add [GarsavanAdView] to, which is simply a container set to be COMPLETELY
     * UNOBTRUSIVE with either visibility GONE when unused / VISIBLE and no touch capture when used.
     */
    private fun createContainer() =
        FrameLayout(this.activity).also {
            it.visibility = View.GONE
            it.isClickable = false
        }

    /**
     * Attaches an [GarsavanAdView] to the container.
     *
     * This is to be called from the main thread.
     *
     * @param adView to attach to the container.
     */
    private fun attachAdViewAtPosition(
        adView: GarsavanAdView,
        position: AdViewPosition,
    ) {
        attachView(adView, createPositionLayoutParams(position))
    }

    /**
     * Attaches an [GarsavanAdView] to the container with the given layout params.
     *
     * This is to be called from the main thread.
     */
    internal fun attachView(adView: GarsavanAdView, lp: FrameLayout.LayoutParams) {
        // Removing all views first means the container holds one ad view at a time: attaching one
        // unit's view takes any other unit's view off screen, though it stays in adViews.
        container.run {
            removeAllViews()
            visibility = View.VISIBLE
            addView(adView, lp)
        }
    }

    /**
     * Attaches an [GarsavanAdView] to the container.
     *
     * This is to be called from the main thread.
     *
     * @param adView to attach to the container.
     */
    private fun attachAdViewAtCoordinates(
        adView: GarsavanAdView,
        xCoordinate: Double,
        yCoordinate: Double,
    ) {
        attachView(adView, createCoordinateLayoutParams(xCoordinate, yCoordinate))
    }

    /**
     * Creates layout params for positioning the ad at specific dp coordinates.
     *
     * @param xCoordinate The x coordinate in dp (left margin)
     * @param yCoordinate The y coordinate in dp (top margin)
     * @return FrameLayout.LayoutParams configured for coordinate positioning
     */
    internal fun createCoordinateLayoutParams(
        xCoordinate: Double,
        yCoordinate: Double,
    ): FrameLayout.LayoutParams {
        // Example at density 2 on a banner: a visible frame 360 dp wide gives a 720 px wide view,
        // and x = 10.7 truncates to 10 dp, giving a 20 px left margin.
        val (widthDp, heightDp) = getAdSize()
        val adWidth = AppLovinSdkUtils.dpToPx(this.activity, widthDp)
        val adHeight = AppLovinSdkUtils.dpToPx(this.activity, heightDp)

        val leftMargin = AppLovinSdkUtils.dpToPx(this.activity, xCoordinate.toInt())
        val topMargin = AppLovinSdkUtils.dpToPx(this.activity, yCoordinate.toInt())

        GarsavanLogger.info(
            TAG,
            "$bannerLabel size (coords): ${widthDp} x ${heightDp} dp at ($xCoordinate, $yCoordinate) dp",
        )

        return FrameLayout.LayoutParams(adWidth, adHeight).apply {
            // Use top-left gravity for absolute positioning
            gravity = Gravity.START or Gravity.TOP
            // Margins are measured from the container's top-left corner because of the gravity
            // above.
            this.leftMargin = leftMargin
            this.topMargin = topMargin
        }
    }

    private fun createPositionLayoutParams(position: AdViewPosition): FrameLayout.LayoutParams {
        // For banners the width is the whole visible window width, so the horizontal part of the
        // gravity shows only for MRECs or for a width that updateAdPosition keeps from setWidth.
        val (widthDp, heightDp) = getAdSize()
        val adWidth = AppLovinSdkUtils.dpToPx(this.activity, widthDp)
        val adHeight = AppLovinSdkUtils.dpToPx(this.activity, heightDp)

        GarsavanLogger.info(TAG, "$bannerLabel size: ${widthDp}x${heightDp} dp")

        return FrameLayout.LayoutParams(adWidth, adHeight).apply {
            // START and END follow the layout direction, so in a right-to-left layout TopLeft sits
            // at the top right.
            gravity = when (position) {
                AdViewPosition.TopLeft -> Gravity.TOP or Gravity.START
                AdViewPosition.TopCenter -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                AdViewPosition.TopRight -> Gravity.TOP or Gravity.END
                AdViewPosition.CenterLeft -> Gravity.CENTER_VERTICAL or Gravity.START
                AdViewPosition.Centered -> Gravity.CENTER
                AdViewPosition.CenterRight -> Gravity.CENTER_VERTICAL or Gravity.END
                AdViewPosition.BottomLeft -> Gravity.BOTTOM or Gravity.START
                AdViewPosition.BottomCenter -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                AdViewPosition.BottomRight -> Gravity.BOTTOM or Gravity.END
            }
        }
    }

    /**
     * Retrieves an existing [GarsavanAdView] or creates a new one for the given ad unit id.
     *
     * @param adUnitId for the ad view to get or create.
     * @return the existing or newly-created [GarsavanAdView].
     */
    private fun getOrCreateAdView(
        adUnitId: String,
        callback: GarsavanAdsAdViewCallback,
    ) = this.adViews.getOrElse(adUnitId) {
        // The listener and transparent background are set only when the view is first made; a
        // later call for the same id returns the existing view and does not use the callback
        // passed in.
        val newAdView = if (this.isMrec) {
            GarsavanSdk.Ads.createMrecAdView(adUnitId)
        } else {
            GarsavanSdk.Ads.createBannerAdView(adUnitId)
        }
        newAdView.setListener(callback)
        newAdView.setBackgroundColor(Color.TRANSPARENT)
        this.adViews[adUnitId] = newAdView
        newAdView
    }

    /**
     * Destroys an [GarsavanAdView] and removes it from the container.  This also removes the view
     * from the internal list.
     *
     * This must be called from the main thread.
     *
     * @param adUnitId for the ad view to destroy.
     */
    private fun destroyAdView(adUnitId: String) {
        // Clearing the stopped flag means a unit created again after destroy starts with
        // auto-refresh on.
        this.autoRefreshStoppedAdUnitIds.remove(adUnitId)
        this.layoutTypes.remove(adUnitId)
        this.adViews.remove(adUnitId)?.let {
            this.container.run {
                removeView(it)
                // The container goes back to GONE once its last view is removed.
                if (this.childCount == 0) {
                    visibility = View.GONE
                }
            }
            // The view is destroyed only after it is out of the view tree.
            it.destroy()
        }
    }

    /**
     * Shows an [GarsavanAdView].
     *
     * Auto-refresh is started again unless it was stopped for this ad unit.
     *
     * This must be called from the main thread.
     *
     * @param adUnitId for the ad view to show.
     */
    private fun showAdView(adUnitId: String) {
        this.adViews[adUnitId]?.run {
            visibility = View.VISIBLE
            // Auto-refresh resumes on show unless stopAutoRefresh recorded this unit, so hide then
            // show restores refreshing.
            if (!this@UnityBanners.autoRefreshStoppedAdUnitIds.contains(adUnitId)) {
                startAutoRefresh()
            }
        } ?: run {
            GarsavanLogger.warn(
                TAG,
                "Show called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    /**
     * Hides an [GarsavanAdView].
     *
     * This must only be called from the main thread.
     *
     * @param adUnitId for the ad view to hide.
     */
    private fun hideAdView(adUnitId: String) {
        this.adViews[adUnitId]?.run {
            visibility = View.GONE
            // Hide stops refreshing on the view but does not record the id, which is how
            // showAdView tells a hide apart from an explicit stop.
            stopAutoRefresh()
        } ?: run {
            GarsavanLogger.warn(
                TAG,
                "Hide called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    /**
     * Sets the background color of the given [GarsavanAdView].
     */
    private fun setViewBackgroundColor(
        adView: GarsavanAdView,
        color: Int,
    ) {
        adView.setBackgroundColor(color)
    }

    fun createAdView(
        adUnitId: String,
        position: AdViewPosition,
        callback: GarsavanAdsAdViewCallback,
    ) {
        // Calling again for an existing id reuses its view, loads it again and can switch it
        // between position and coordinate layout.
        val adView = getOrCreateAdView(adUnitId, callback)

        GarsavanLogger.info(TAG, "createAdView called with position: $position")
        // Recorded before the attach is posted, so updateAdPosition can tell which kind of move
        // the unit accepts.
        layoutTypes[adUnitId] = BannerLayoutType.POSITION
        // The load runs on the caller's thread, before the view is attached.
        adView.load()

        // Stopping after the load applies a stop that was recorded earlier, even one made before
        // the view existed.
        if (autoRefreshStoppedAdUnitIds.contains(adUnitId)) {
            adView.stopAutoRefresh()
        }

        this.activity.runOnUiThread {
            attachAdViewAtPosition(adView, position)
        }
    }

    fun createAdView(
        adUnitId: String,
        xCoordinate: Double,
        yCoordinate: Double,
        callback: GarsavanAdsAdViewCallback,
    ) {
        // Same flow as the position overload, with the view placed by margins instead of gravity.
        val adView = getOrCreateAdView(adUnitId, callback)

        GarsavanLogger.info(
            TAG,
            "createAdView called with coordinates: x=$xCoordinate, y=$yCoordinate",
        )
        layoutTypes[adUnitId] = BannerLayoutType.COORDS
        adView.load()

        if (autoRefreshStoppedAdUnitIds.contains(adUnitId)) {
            adView.stopAutoRefresh()
        }

        this.activity.runOnUiThread {
            attachAdViewAtCoordinates(adView, xCoordinate, yCoordinate)
        }
    }

    fun setCustomData(
        adUnitId: String,
        value: String?,
    ) {
        // Forwarded on the caller's thread with no hop to the main thread; this holds for every
        // setter up to setPlacement.
        this.adViews[adUnitId]?.setCustomData(value) ?: run {
            GarsavanLogger.warn(
                TAG,
                "setCustomData called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun setExtraParameterForKey(
        adUnitId: String,
        key: String,
        value: String?,
    ) {
        this.adViews[adUnitId]?.setExtraParameterForKey(key, value) ?: run {
            GarsavanLogger.warn(
                TAG,
                "setExtraParameterForKey called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun setLocalExtraParameterForKey(
        adUnitId: String,
        key: String,
        value: Any?,
    ) {
        this.adViews[adUnitId]?.setLocalExtraParameterForKey(key, value) ?: run {
            GarsavanLogger.warn(
                TAG,
                "setLocalExtraParameterForKey called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun setPlacement(
        adUnitId: String,
        placement: String?,
    ) {
        this.adViews[adUnitId]?.setPlacement(placement) ?: run {
            GarsavanLogger.warn(
                TAG,
                "setPlacement called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun setWidth(
        adUnitId: String,
        widthDp: Float,
    ) {
        if (isMrec) {
            GarsavanLogger.warn(TAG, "setWidth is only supported for banner ads")
            return
        }

        val adView = this.adViews[adUnitId] ?: run {
            GarsavanLogger.warn(
                TAG,
                "setWidth called but $bannerLabel not found for adUnitId: $adUnitId",
            )
            return
        }

        // Zero and negative widths are ignored, so the view keeps its current width.
        if (widthDp <= 0) {
            GarsavanLogger.info(
                TAG,
                "setWidth called with non-positive width ($widthDp) for adUnitId: $adUnitId, ignoring",
            )
            return
        }

        // The view is looked up now, on the caller's thread, and resized later on the main thread.
        this.activity.runOnUiThread {
            applyWidthOverride(adView, widthDp, adUnitId)
        }
    }

    /**
     * Resizes [adView] to use [widthDp] density-independent pixels.
     */
    private fun applyWidthOverride(
        adView: GarsavanAdView,
        widthDp: Float,
        adUnitId: String,
    ) {
        // The cast gives null before the view is attached or when its params belong to another
        // kind of parent.
        val existingLayoutParams = adView.layoutParams as? FrameLayout.LayoutParams
        // The dp value is truncated, so 320.9f becomes 320 dp.
        val widthPx = AppLovinSdkUtils.dpToPx(this.activity, widthDp.toInt())

        // With no usable params the height wraps the content; otherwise only the width changes and
        // gravity, margins and height stay.
        if (existingLayoutParams == null) {
            val newLayoutParams = FrameLayout.LayoutParams(
                widthPx,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            adView.layoutParams = newLayoutParams
        } else {
            existingLayoutParams.width = widthPx
            // Assigning the params again makes the view lay itself out with the new width.
            adView.layoutParams = existingLayoutParams
        }

        GarsavanLogger.info(TAG, "Override banner width for adUnitId: $adUnitId to ${widthDp.toInt()}dp")
    }

    fun updateAdPosition(
        adUnitId: String,
        position: String,
    ) {
        // An unknown position throws here, on the caller's thread, before anything is posted.
        val viewPosition = AdViewPosition.fromString(position)
        this.activity.runOnUiThread {
            val adView = this.adViews[adUnitId]
            if (adView == null) {
                GarsavanLogger.warn(
                    TAG,
                    "updateAdPosition called but $bannerLabel not found for adUnitId: $adUnitId",
                )
            } else if (layoutTypes[adUnitId] != BannerLayoutType.POSITION) {
                GarsavanLogger.warn(
                    TAG,
                    "updateAdPosition(position) was called for adUnitId '$adUnitId', but this ad uses coordinates layout. Use updateAdPosition(adUnitId, xCoordinate, yCoordinate) instead.",
                )
            } else {
                val lp = createPositionLayoutParams(viewPosition)
                // A width set through setWidth is kept.
                (adView.layoutParams as? FrameLayout.LayoutParams)?.width?.takeIf { it > 0 }?.let { lp.width = it }
                // A view already in the container just gets new params; otherwise attachView puts
                // it back, removing whatever view was there.
                if (adView.parent === container) adView.layoutParams = lp else attachView(adView, lp)
                GarsavanLogger.info(TAG, "Updated $bannerLabel position for adUnitId: $adUnitId to $viewPosition")
            }
        }
    }

    fun updateAdPosition(
        adUnitId: String,
        xCoordinate: Double,
        yCoordinate: Double,
    ) {
        // The coordinate move runs as a task posted to the main thread.
        this.activity.runOnUiThread(UnityBannerPositionTask(this, adUnitId, xCoordinate, yCoordinate, 1))
    }

    /**
     * Showing is posted to the main thread, where showAdView resumes auto-refresh unless it was
     * stopped.
     */
    fun show(adUnitId: String) {
        this.activity.runOnUiThread {
            showAdView(adUnitId)
        }
    }

    /**
     * The ad view's frame in dp within the container, as the JSON object
     * {"origin_x", "origin_y", "width", "height"}; "{}" when no view exists for the id.
     */
    fun getAdViewLayout(adUnitId: String): String {
        val adView = this.adViews[adUnitId] ?: run {
            GarsavanLogger.warn(TAG, "getAdViewLayout called but $bannerLabel not found for adUnitId: $adUnitId")
            return "{}"
        }
        // left and top are relative to the container and, like width and height, read 0 before the
        // view has been laid out.
        return JSONObject()
            .put("origin_x", AppLovinSdkUtils.pxToDp(this.activity, adView.left))
            .put("origin_y", AppLovinSdkUtils.pxToDp(this.activity, adView.top))
            .put("width", AppLovinSdkUtils.pxToDp(this.activity, adView.width))
            .put("height", AppLovinSdkUtils.pxToDp(this.activity, adView.height))
            .toString()
    }

    /**
     * Destroying is posted to the main thread because it removes the view from the container.
     */
    fun destroy(adUnitId: String) {
        this.activity.runOnUiThread {
            destroyAdView(adUnitId)
        }
    }

    /**
     * Returns 0 on an MREC instance or for a non-positive width.
     */
    fun getAdaptiveBannerHeight(widthDp: Double): Double {
        if (isMrec) {
            GarsavanLogger.warn(TAG, "getAdaptiveBannerHeight is only supported for banner ads")
            return 0.0
        }

        if (widthDp <= 0) {
            GarsavanLogger.warn(
                TAG,
                "getAdaptiveBannerHeight called with non-positive width ($widthDp), returning 0",
            )
            return 0.0
        }

        // The width is truncated, so 360.8 dp asks for the adaptive height of a 360 dp banner.
        return MaxAdFormat.BANNER.getAdaptiveSize(widthDp.toInt(), this.activity).height.toDouble()
    }

    /**
     * Hiding is posted to the main thread; it stops refreshing without recording the unit as
     * stopped.
     */
    fun hide(adUnitId: String) {
        this.activity.runOnUiThread {
            hideAdView(adUnitId)
        }
    }

    fun load(adUnitId: String) {
        // A manual load happens only for a unit whose auto-refresh was stopped; otherwise it only
        // warns, with a message chosen by whether the view is currently shown.
        this.adViews[adUnitId]?.run {
            if (!this@UnityBanners.autoRefreshStoppedAdUnitIds.contains(adUnitId)) {
                if (visibility != View.GONE) {
                    GarsavanLogger.warn(
                        TAG,
                        "Auto-refresh will resume when the ad is shown. You should only call " +
                                "load() if you explicitly pause auto-refresh.",
                    )
                } else {
                    GarsavanLogger.warn(
                        TAG,
                        "You must stop auto-refresh if you want to manually load ads.",
                    )
                }
            } else {
                load()
            }
        } ?: run {
            GarsavanLogger.warn(
                TAG,
                "load called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun setBackgroundColor(
        adUnitId: String,
        hexColorCode: String,
    ) {
        // MREC instances ignore this call.
        if (isMrec) {
            GarsavanLogger.warn(TAG, "setBackgroundColor is only supported for banner ads")
            return
        }

        val adView = this.adViews[adUnitId] ?: run {
            GarsavanLogger.warn(
                TAG,
                "setBackgroundColor called but $bannerLabel not found for adUnitId: $adUnitId",
            )
            return
        }

        // Parsing happens on the caller's thread; a code such as "#80FF0000" gives
        // half-transparent red, while an unparsable one is logged and the color is left as it was.
        val color = try {
            Color.parseColor(hexColorCode)
        } catch (e: IllegalArgumentException) {
            GarsavanLogger.error(
                TAG,
                "Invalid hex color code for $bannerLabel: $hexColorCode",
                e,
                false,
            )
            return
        }

        // Only applying the color is posted to the main thread.
        this.activity.runOnUiThread {
            setViewBackgroundColor(adView, color)
        }
    }

    fun startAutoRefresh(adUnitId: String) {
        // The flag is cleared even when no view exists yet, so a later createAdView leaves
        // auto-refresh running.
        this.autoRefreshStoppedAdUnitIds.remove(adUnitId)
        this.adViews[adUnitId]?.startAutoRefresh() ?: run {
            GarsavanLogger.warn(
                TAG,
                "startAutoRefresh called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    fun stopAutoRefresh(adUnitId: String) {
        // Recorded even when no view exists yet, so a later createAdView stops refreshing right
        // after its load.
        this.autoRefreshStoppedAdUnitIds.add(adUnitId)
        this.adViews[adUnitId]?.stopAutoRefresh() ?: run {
            GarsavanLogger.warn(
                TAG,
                "stopAutoRefresh called but $bannerLabel not found for adUnitId: $adUnitId",
            )
        }
    }

    /**
     * Gets the ad size for the given ad format.
     */
    private fun getAdSize(): Pair<Int, Int> {
        // MRECs use the fixed MREC size; banners take the visible window width and the adaptive
        // height for that width.
        return if (isMrec) {
            MaxAdFormat.MREC.size.let { size -> (size.width to size.height) }
        } else {
            val rect = Rect()
            // The visible frame is in pixels, so at density 3 a 1080 px wide frame becomes 360 dp.
            this.activity.window.decorView.getWindowVisibleDisplayFrame(rect)

            val windowWidthInDp = AppLovinSdkUtils.pxToDp(this.activity, rect.width())
            val bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize(windowWidthInDp, this.activity).height

            windowWidthInDp to bannerHeight
        }
    }

    companion object {
        private const val TAG = "UnityBanners"
    }
}
