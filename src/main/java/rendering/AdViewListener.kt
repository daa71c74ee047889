/*
 * Forwards controller, placeholder and viewability callbacks to one AdView, and each callback
 * calls a single view method. The view is reached through a weak reference, so once it is gone the
 * callbacks do nothing. The animation callbacks are the exception: they still run their
 * completion, so the caller is not left waiting. Several callbacks lead to the same view method;
 * hiding and showing the loading view each have two entry points.
 */
package rendering

import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.internal.controller.a_2
import io.bidmachine.rendering.internal.controller.c_2
import io.bidmachine.rendering.internal.controller.e
import io.bidmachine.rendering.internal.view.f_2
import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.rendering.model.ClickData
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.rendering.model.animation.AnimationParams
import io.bidmachine.util.Error
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.viewabilityhandler.ViewabilityHandlerListener
import io.bidmachine.util.viewabilitytracker.model.ActionEvent
import java.lang.ref.WeakReference

class AdViewListener(adView: AdView) :
    c_2,
    ViewabilityHandlerListener {

    // Held weakly so the listener does not keep the view alive.
    @JvmField
    val adViewRef: WeakReference<AdView> = WeakReference(adView)

    /**
     * When the view is gone, onComplete runs here; otherwise the view is given onComplete to call.
     */
    override fun a(params: AnimationParams, onComplete: () -> Unit) {
        adViewRef.get()?.expand(params, onComplete) ?: onComplete()
    }

    /**
     * This is the same fallback as expand, so a collapse still completes without a view.
     */
    override fun b(params: AnimationParams, onComplete: () -> Unit) {
        adViewRef.get()?.collapse(params, onComplete) ?: onComplete()
    }

    override fun c(controller: a_2) {
        adViewRef.get()?.notifyAdShown()
    }

    override fun d(controller: a_2) {
        adViewRef.get()?.onAdCommitVisible()
    }

    override fun e() {
        adViewRef.get()?.hideLoadingView()
    }

    override fun f() {
        adViewRef.get()?.onPreparingForShowStarted()
    }

    /**
     * The timeout error goes to the view before close, and nothing happens when the view is gone.
     */
    override fun g() {
        val adView = adViewRef.get()
        if (adView != null) {
            adView.c(Error("Ad loading timeout after display"))
            adView.close()
        }
    }

    override fun onViewabilityChanged(isViewable: Boolean) {
        adViewRef.get()?.onViewabilityChanged(isViewable)
    }

    override fun onViewabilityError(action: ActionEvent, error: Error) {
        adViewRef.get()?.a(action, error)
    }

    override fun onViewabilityEvent(action: ActionEvent) {
        adViewRef.get()?.onViewabilityEvent(action)
    }

    override fun onViewabilityTracked() {
        adViewRef.get()?.onViewabilityShown()
    }

    override fun c(placeholder: f_2) {
        adViewRef.get()?.removePlaceholder(placeholder)
    }

    /**
     * This duplicates e(), since both hide the loading view.
     */
    override fun d() {
        adViewRef.get()?.hideLoadingView()
    }

    override fun c() {
        adViewRef.get()?.close()
    }

    override fun a(controller: a_2) {
        adViewRef.get()?.notifyAdExpired()
    }

    override fun a(preparer: e) {
        adViewRef.get()?.onPreparingForShowComplete(preparer)
    }

    /**
     * The preparer may be null; it is ignored and only the error is forwarded.
     */
    override fun a(preparer: e?, error: Error) {
        adViewRef.get()?.onPreparingForShowFail(error)
    }

    override fun a(placeholder: f_2) {
        adViewRef.get()?.showPlaceholder(placeholder)
    }

    /**
     * Either argument may be null and is passed through unchanged.
     */
    override fun a(component: SystemComponent?, data: ClickData?) {
        adViewRef.get()?.notifyAdClicked(component, data)
    }

    override fun a(params: PrivacySheetParams) {
        adViewRef.get()?.onOpenPrivacySheet(params)
    }

    override fun a(event: BrokenCreativeEvent) {
        adViewRef.get()?.notifyBrokenCreativeEvent(event)
    }

    /**
     * The controller argument is dropped, so only the error reaches the view.
     */
    override fun a(controller: a_2, error: Error) {
        adViewRef.get()?.onAdCommitVisibleFailed(error)
    }

    /**
     * As above, only the error is forwarded and the controller is ignored.
     */
    override fun b(controller: a_2, error: Error) {
        adViewRef.get()?.onAdFailToLoad(error)
    }

    override fun a() {
        adViewRef.get()?.showLoadingView()
    }

    override fun b(placeholder: f_2) {
        adViewRef.get()?.hidePlaceholder(placeholder)
    }

    /**
     * This duplicates a(), since both show the loading view.
     */
    override fun b() {
        adViewRef.get()?.showLoadingView()
    }

    override fun b(controller: a_2) {
        adViewRef.get()?.onAdLoaded()
    }
}
