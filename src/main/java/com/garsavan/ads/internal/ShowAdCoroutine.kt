/*
 * Three suspend extension helpers. runShowAd refreshes the cache, then passes the session's events
 * and served ad to handleShowEvents. runAnimation animates a view resolved from its source.
 * scanEdgeRect builds a rectangle in two concurrent phases, top and bottom edges first and then
 * left and right, and returns null when an edge is missing or the result is too small.
 */
package com.garsavan.ads.internal

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.internal.adapter.ShowSession
import rendering.tasks.RenderJob
import rendering.tasks.RenderRangeJob
import io.bidmachine.rendering.internal.c_2
import io.bidmachine.rendering.internal.animation.i_2
import io.bidmachine.rendering.internal.meanbackground.a_2
import io.bidmachine.rendering.model.AnimationEventType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun GarsavanAdsImpl.runShowAd(
    session: ShowSession,
    uiHandler: Handler,
    showListener: GarsavanAdsShowCallback,
    adFormatType: GarsavanAdFormatType,
    simulateOnly: Boolean,
) {
    triggerCacheRefresh()
    handleShowEvents(
        events = session.events,
        ad = session.servedAd,
        uiHandler = uiHandler,
        showListener = showListener,
        adFormatType = adFormatType,
        simulateOnly = simulateOnly,
    )
}

internal suspend fun i_2.runAnimation(
    source: c_2,
    type: AnimationEventType,
    isTinyMode: Boolean,
    customOnStart: Runnable?,
    customOnFinish: Runnable?,
) {
    val view = a(source)
    // If no view is resolved, nothing runs, so neither customOnStart nor customOnFinish is
    // invoked.
    if (view != null) {
        a(view, type, isTinyMode, true, customOnStart, customOnFinish)
    }
}


private suspend fun a_2.scanEdgeRect(source: Bitmap, area: Rect): Rect? {
    return coroutineScope {
        // archive and grad are computed once and shared by all four edge jobs.
        val archive = a_2.b(this@scanEdgeRect).a(source, area)
        val grad = source.hasAlpha()
        val firstStep = listOf(a_2.c_2.Top, a_2.c_2.Bottom)
            .map { async(a_2.c(this@scanEdgeRect)) { RenderJob(this@scanEdgeRect, it, area, archive, grad) } }
            .awaitAll()
            .filterNotNull()

        // awaitAll keeps the input order, so firstStep is [top, bottom]; a null side stops the
        // scan before the left/right phase starts.
        if (firstStep.size != 2) return@coroutineScope null

        // The left and right jobs receive firstStep, so this phase has to wait for the first one
        // to finish.
        val secondStep = listOf(a_2.c_2.Left, a_2.c_2.Right)
            .map { async(a_2.c(this@scanEdgeRect)) { RenderRangeJob(this@scanEdgeRect, it, area, archive, grad, firstStep) } }
            .awaitAll()
            .filterNotNull()

        if (secondStep.size != 2) return@coroutineScope null

        val minSize = a_2.a(this@scanEdgeRect).a(area)
        // Adjusted coordinates with +1 for right and bottom edges
        val scannedRect = Rect(secondStep[0], firstStep[0], secondStep[1] + 1, firstStep[1] + 1)
        // Example: left 10, top 20, right 109 and bottom 59 give a 100 by 40 rectangle, which is
        // rejected when minSize is 50.
        if (scannedRect.width() < minSize || scannedRect.height() < minSize) return@coroutineScope null
        return@coroutineScope scannedRect
    }
}
