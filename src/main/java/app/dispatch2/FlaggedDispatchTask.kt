package app.dispatch2

import android.content.Context
import android.view.View

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController

import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.x2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdExpirationListener
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.metadata.EventMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.ironsource.D3
import com.ironsource.Va
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.internal.adapter.ShowEvent

import io.bidmachine.media3.common.util.Log
import io.bidmachine.media3.exoplayer.analytics.MediaMetricsListener
import io.bidmachine.media3.exoplayer.analytics.PlayerId

/**
 * Runs one of several deferred calls, picked by [kind]; [first], [second], [third]
 * and [flag] are the receiver and arguments of that call.
 */
class FlaggedDispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val kind: Int,
) : Runnable {

    /**
     * The constructors differ only in where flag sits in the argument list. All of them store the
     * same fields, so kind picks the same branch whatever order was used.
     */
    constructor(
        first: Any?,
        second: Any?,
        flag: Boolean,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    constructor(
        flag: Boolean,
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 12 reaches the last branch, so an unknown kind still runs that
        // call.
        when (kind) {
            0 -> {
                val context = first as Context
                val player = second as io.bidmachine.media3.exoplayer.k_2
                val playerId = third as PlayerId
                val metricsListener = MediaMetricsListener.create(context)
                // When the metrics service is unavailable, create returns null. Only a warning is
                // logged, and the player keeps running without a log session id.
                if (metricsListener == null) {
                    Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.")
                } else {
                    // The flag decides only whether the listener is attached. The session id is
                    // set whenever a listener exists.
                    if (flag) {
                        player.addAnalyticsListener(metricsListener)
                    }
                    playerId.setLogSessionId(metricsListener.logSessionId)
                }
            }
            1 -> {
                val operation = first as SpecialEffectsController.Operation
                val otherOperation = second as SpecialEffectsController.Operation
                val sharedElements = third as ArrayMap<String, View>
                // The final false selects the end-of-transition callback rather than the start
                // one. The flag is passed through in the third position.
                FragmentTransition.callSharedElementStartEnd(
                    operation.fragment,
                    otherOperation.fragment,
                    flag,
                    sharedElements,
                    false
                )
            }
            2 ->
                EventServiceImpl.a(
                    first as EventServiceImpl,
                    second as String?,
                    third as Map<String, String>?,
                    flag
                )
            3 -> {
                val maxAdExpirationListener = first as MaxAdExpirationListener?
                val loadedAd = second as MaxAd
                val readyAd = third as MaxAd
                // In kinds 3 to 8 the flag is always forwarded as the first argument, ahead of the
                // listener.
                x2.H(flag, maxAdExpirationListener, loadedAd, readyAd)
            }
            4 -> {
                val maxRewardedAdListener = first as MaxRewardedAdListener
                val maxAd = second as MaxAd
                val maxReward = third as MaxReward?
                x2.d(flag, maxRewardedAdListener, maxAd, maxReward)
            }
            5 -> {
                val maxNativeAdListener = first as MaxNativeAdListener?
                val str = second as String
                val maxError = third as MaxError
                x2.J(flag, maxNativeAdListener, str, maxError)
            }
            6 -> {
                val maxAdListener = first as MaxAdListener
                val maxAd = second as MaxAd
                val maxError = third as MaxError
                x2.G(flag, maxAdListener, maxAd, maxError)
            }
            7 -> {
                val maxNativeAdListener = first as MaxNativeAdListener
                val maxNativeAdView = second as MaxNativeAdView
                val maxAd = third as MaxAd
                x2.K(flag, maxNativeAdListener, maxNativeAdView, maxAd)
            }
            8 -> {
                val maxAdListener = first as MaxAdListener
                val str = second as String
                val error = third as MaxError
                x2.p(flag, maxAdListener, str, error)
            }
            9 -> {
                val coordinator = first as SessionReportingCoordinator
                val event = second as CrashlyticsReport.Session.Event
                val session = third as EventMetadata
                val logger = Logger.getLogger()
                // The event is persisted on whatever thread runs this task, and the flag is
                // forwarded with it.
                logger.d("disk worker: log non-fatal event to persistence")
                coordinator.b.persistEvent(
                    event,
                    session.sessionId,
                    flag
                )
            }
            10 ->
                Va.a_2.b(
                    first as com.ironsource.p0_2,
                    second as String?,
                    third as D3?,
                    flag
                )
            11 ->
                com.ironsource.sdk.controller.v_2.s_2.l(
                    first as com.ironsource.sdk.controller.v_2.s_2,
                    flag,
                    second as String?,
                    third as String?
                )
            12 -> {
                val callback = first as GarsavanAdsShowCallback
                val garsavanAd = second as GarsavanAdInternal
                val showEvent = third as ShowEvent.Failed
                // When the flag is not set, the reported error has its second property cleared.
                val error = if (flag) {
                    showEvent.error
                } else {
                    val original = showEvent.error
                    // The copy keeps the first and third components and replaces the second with
                    // null, leaving the event's own error unchanged. This depends on the component
                    // order of the error type.
                    original.copy(original.component1(), null, original.component3())
                }
                callback.onAdShowFailed(garsavanAd, error)
            }
            else -> {
                com.vungle.ads.internal.network.r_2.a(
                    first as com.vungle.ads.internal.network.r_2,
                    second as com.vungle.ads.internal.network.q_2,
                    third as String,
                    flag
                )
            }
        }
    }
}
