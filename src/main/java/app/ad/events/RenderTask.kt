/*
 * Runs one of nine deferred rendering actions as a j_2 task, choosing it by the integer operation
 * and casting target and data to the types that branch expects. Cases 0 to 2 pass privacy-sheet,
 * click and broken-creative events from a FullScreenAd to its c callback. Case 3 attaches and
 * raises a view inside an AdView, cases 5 and 6 report a web or video view to a measurer for a
 * container, and case 7 builds a phase view once per controller. Any other code sets a watermark
 * background, and a target or data of the wrong type fails with ClassCastException at the cast.
 */
package app.ad.events

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.internal.controller.e_2
import io.bidmachine.rendering.internal.j_2
import io.bidmachine.rendering.internal.view.f_2
import io.bidmachine.rendering.model.AdPhaseParams
import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.rendering.view.WatermarkView
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.ViewUtils
import io.bidmachine.util.addViewSafely
import io.bidmachine.util.contains
import io.bidmachine.util.showViewSafely
import rendering.ControllerEventListener

/** Runs one of several deferred rendering actions, chosen by [operation], on [target] with [data]. */
class RenderTask(val operation: Int, val target: Any?, val data: Any?) : j_2 {

    /**
     * The operation code is fixed at construction, so each instance always takes the same branch;
     * for example, RenderTask(3, adView, view) only ever runs the view-attach steps.
     */
    override fun onRun() {
        when (operation) {
            0 -> {
                val ad = target as FullScreenAd
                val params = data as PrivacySheetParams
                // The safe call drops the event without error when c is null.
                ad.c?.onOpenPrivacySheet(ad, params)
            }

            1 -> {
                val ad = target as FullScreenAd
                // The cast is nullable, so a click with no SystemComponent is passed on as null.
                val component = data as SystemComponent?
                ad.c?.onAdClicked(ad, component)
            }

            2 -> {
                val ad = target as FullScreenAd
                val event = data as BrokenCreativeEvent
                ad.c?.onBrokenCreativeEvent(ad, event)
            }

            3 -> {
                val adView = target as AdView
                val safeViewParams = data as f_2
                // The containment check stops a repeated run from adding the same view twice,
                // while the show and bring-to-front steps run on every call.
                if (!adView.contains(safeViewParams)) {
                    adView.addViewSafely(safeViewParams, params = ViewUtils.createMatchParentParams())
                }
                safeViewParams.showViewSafely()
                safeViewParams.bringToFront()
                safeViewParams.f()
            }

            4 -> {
                val loadState = target as e_2
                val adView = data as AdView
                // The three steps below run only when loadState.a returns true for this view and
                // its c value.
                if (loadState.a(adView, adView.c)) {
                    adView.l = true
                    adView.g.a()
                    adView.d()
                }
            }

            5 -> {
                val htmlAdElement = target as io.bidmachine.rendering.internal.adform.html.a_2
                val container = data as ViewGroup
                val mraidView = htmlAdElement.w
                val measurer = htmlAdElement.s
                // Both fields are nullable, and if either is missing the container is not reported
                // and the branch does nothing.
                if (measurer != null && mraidView != null) {
                    measurer.onViewAddedToContainer(mraidView.getWebView(), container)
                }
            }

            6 -> {
                val videoAdElement = target as io.bidmachine.rendering.internal.adform.video.a_2
                val container = data as ViewGroup
                val videoPlayer = videoAdElement.u
                val measurer = videoAdElement.s
                // As in the HTML branch, the report is skipped when the player or the measurer is
                // null.
                if (measurer != null && videoPlayer != null) {
                    measurer.onViewAddedToContainer(videoPlayer.l(), container)
                }
            }

            7 -> {
                val controller = target as io.bidmachine.rendering.internal.controller.b
                val adPhaseParams = data as AdPhaseParams
                // The phase view is created only once per controller
                if (controller.l == null) {
                    val phaseView = f_2(controller.b, adPhaseParams, controller.e)
                    controller.l = phaseView
                    // The listener is set before c() is called, so it is already attached during
                    // that call.
                    phaseView.setListener(ControllerEventListener(controller))
                    phaseView.c()
                }
            }

            else -> {
                // Every code outside 0 to 7 reaches this branch, so an unexpected code fails at
                // this cast unless target is a WatermarkView; a null drawable clears the
                // background.
                val watermarkView = target as WatermarkView
                val drawable = data as Drawable?
                watermarkView.setBackground(drawable)
            }
        }
    }
}
