/*
 * Handles the show events a flow emits. Callbacks are posted to the handler as runnables, while
 * analytics logging is launched on impl.scope so that emit does not wait for it. Hidden and Failed
 * also report the ad as consumed to impl, then cancel the collecting coroutine, which ends the
 * collection.
 */
package com.garsavan.ads.internal

import android.os.Handler
import app.dispatch2.FlaggedDispatchTask
import com.garsavan.ads.CallbackDelivery
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAds
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.internal.adapter.ServedAdSnapshot
import com.garsavan.ads.internal.adapter.ShowEvent
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Forwards show events to the callback on the handler and logs them; stops collecting once the ad is hidden or fails.
internal class ShowEventCollector(
    private val handler: Handler,
    private val impl: GarsavanAdsImpl,
    private val callback: GarsavanAdsShowCallback,
    private val formatType: GarsavanAdFormatType,
    private val isHoldout: Boolean,
    private val snapshot: ServedAdSnapshot?,
) : FlowCollector<ShowEvent> {

    override suspend fun emit(value: ShowEvent) {
        when (value) {
            is ShowEvent.Success -> {
                handler.post(ShowCallbackRunnable(callback, value, 0))
            }
            is ShowEvent.Clicked -> {
                val garsavanAd = value.garsavanAd
                // The log is launched rather than awaited, so a slow repository write does not
                // hold back the callback post below, and the two have no fixed order.
                impl.scope.launch {
                    AdClickHiddenLogger(impl, garsavanAd, isHoldout, caseIndex = 0).run()
                }
                handler.post(AdCallbackRunnable(callback, garsavanAd, 0))
            }
            is ShowEvent.Revenue -> {
                impl.scope.launch {
                    RevenueEventLogger(value, impl, formatType, snapshot, isHoldout).run()
                }
                // MAIN_THREAD posts through the handler; NATIVE_THREAD calls the callback on
                // whatever thread is running emit.
                when (GarsavanAds.revenueCallbackDelivery) {
                    CallbackDelivery.MAIN_THREAD -> {
                        handler.post(ShowCallbackRunnable(callback, value, 1))
                    }
                    CallbackDelivery.NATIVE_THREAD -> {
                        // Invoked directly; a throwing handler is logged instead of propagating.
                        try {
                            callback.onAdRevenuePaid(value.garsavanAd)
                        } catch (e: Throwable) {
                            GarsavanLogger.error(
                                "GarsavanAds",
                                "onAdRevenuePaid handler threw during NATIVE_THREAD delivery: ${e.message}",
                                e
                            )
                        }
                    }
                }
            }
            is ShowEvent.Reward -> {
                // Reward events for any other format type are dropped without a callback.
                if (formatType == GarsavanAdFormatType.REWARD) {
                    handler.post(ShowCallbackRunnable(callback, value, 2))
                }
            }
            is ShowEvent.Hidden -> {
                val garsavanAd = value.garsavanAd
                impl.scope.launch {
                    AdClickHiddenLogger(impl, garsavanAd, isHoldout, caseIndex = 1).run()
                }
                // impl is notified of consumption before either hidden callback is posted.
                impl.notifyAdConsumed(formatType, garsavanAd)
                // For a swapped interstitial an extra runnable is posted ahead of the final one,
                // and the handler runs both in post order.
                if (impl.isSwappedInterstitial(formatType, garsavanAd)) {
                    handler.post(AdCallbackRunnable(callback, garsavanAd, 1))
                }
                handler.post(AdCallbackRunnable(callback, garsavanAd, 2))
                // Cancellation comes last, so every post and launch above has already been issued;
                // loggers launched on impl.scope are not children of this context and keep
                // running.
                currentCoroutineContext().cancel()
            }
            is ShowEvent.Failed -> {
                val garsavanAd = value.garsavanAd
                impl.scope.launch {
                    ShowFailedLogger(impl, garsavanAd, formatType, isHoldout, value).run()
                }
                impl.notifyAdConsumed(formatType, garsavanAd)
                handler.post(FlaggedDispatchTask(callback, garsavanAd, isHoldout, value, 12))
                currentCoroutineContext().cancel()
            }
        }
    }
}
