/*
 * Carries an integer selector and four untyped argument slots, and when run casts the slots to the
 * types the selected branch needs, then either forwards them to a static helper or does the work
 * inline. The secondary constructors fix the kind and place their parameters into slots in an
 * order of their own, so slot order and parameter order differ. Kinds 0 through 27 each have a
 * branch, and any other value falls through to the user-metadata write. The casts are unchecked
 * until run, so a slot of the wrong type fails only then, on whichever thread runs the task. The
 * inline branches release an audio track, reposition a banner, build an MRAID view, schedule a
 * transport event, reschedule work and persist user metadata.
 */
package app.tasks

import dispatch.AdCallbackTask

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.adview.a_2
import com.applovin.impl.g1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.i_2
import com.applovin.impl.j_2
import com.applovin.impl.m0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.l_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.u9_2
import com.applovin.impl.x2
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.inmobi.media.ub_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ba
import com.ironsource.J2
import com.ironsource.Sc
import com.ironsource.V0
import com.ironsource.Va
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.d3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.internal.adapter.applovin.ApplovinAdView
import com.garsavan.internal.util.GarsavanLogger
import com.garsavan.unity_bridge.internal.UnityBanners
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.vungle.ads.internal.v2_2

import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.iab.mraid.MraidPlacementType
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import io.bidmachine.rendering.internal.k_2

import java.io.File
import java.util.logging.Logger

import org.json.JSONObject

import storage.UserDataStore

// Runs one of several deferred actions; kind selects the action and the four slots hold its arguments.
public class DispatchRunnable : Runnable {
    /**
     * Chooses the branch in run; a value outside 0 to 27 does not fail but runs the metadata write
     * branch.
     */
    public val kind :Int
    /**
     * The branch, not the slot name, fixes each slot's meaning and type, so the same slot holds
     * unrelated values from one kind to the next.
     */
    public val first: Any?
    public val second: Any?
    public val third: Any?
    public val fourth: Any?

    public constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kind 23 keeps json in first, context in second, appId in third and listener in fourth, and
     * branch 23 passes them to InMobiSdk.a as context, appId, json, listener.
     */
    public constructor(context: Context, appId: String, json: JSONObject?, listener: SdkInitializationListener?) :
        this(23, json, context, appId, listener)

    /**
     * Kind 24 stores instanceName third and listener fourth, and branch 24 passes them to the
     * adapter in the reverse order, listener before instanceName.
     */
    public constructor(adapter: IronSourceNativeAdAdapter, json: JSONObject, listener: NativeAdSmashListener, instanceName: String) :
        this(24, adapter, json, instanceName, listener)

    // The flag only tells this overload apart; the second and third slots come in swapped order.
    public constructor(first: Any?, third: Any?, second: Any?, fourth: Any?, type: Int, flag: Boolean) :
        this(type, first, second, third, fourth)

    /**
     * Kind 13 stores sdkContext first, imageView second, appId third and uri fourth, and branch 13
     * passes appId ahead of the others.
     */
    public constructor(appId: String, sdkContext: l_2, imageView: ImageView, uri: Uri) :
        this(13, sdkContext, imageView, appId, uri)

    /**
     * Casts to nullable types let a null slot through, while casts to non-null types such as those
     * in kinds 1, 17, 18, 19, 20, 22, 26 and 27 fail on null.
     */
    override public fun run() {
        when (kind) {
            0 -> {
                v2_2.a(first as v2_2, second as Context, third as String, fourth as Lazy<*>)
            }
            1 -> {
                val audioTrack = first as AudioTrack
                val listener = second as AudioSink.Listener?
                val handler = third as Handler
                val config = fourth as AudioSink.AudioTrackConfig?
                try {
                    // Flush drops audio that was queued but not yet played before release frees
                    // the track, and the finally block still runs if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The callback is posted only when there is a listener and the handler's
                    // looper thread is still alive; a null config is passed along unchanged.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(AdCallbackTask(25, listener, config))
                    }
                    // Shut down the shared executor once no releases are pending.
                    synchronized(DefaultAudioSink.l0) {
                        // The counter is decremented under the l0 lock so two releases finishing
                        // together cannot both miss or both hit zero, and m0 is cleared after
                        // shutdown so it stops holding the stopped executor.
                        if (--DefaultAudioSink.n0 == 0) {
                            DefaultAudioSink.m0.shutdown()
                            DefaultAudioSink.m0 = null
                        }
                    }
                }
            }

            // Kinds 2 through 16 only cast and forward, and several pass the slots out of order
            // (kinds 4, 6, 7 and 10 pass third before second), so each caller must fill the slots
            // to match these casts, not the callee's parameter order.
            2 -> { g1_2.c(first as g1_2?, second as AppLovinNativeAdImpl?, third as Activity?, fourth as Uri?) }
            3 -> { g1_2.d(first as g1_2?, second as a_2?, third as Activity?, fourth as Uri?) }
            4 -> { i2_2.a(first as i2_2?, third as String?, second as h2_2?, fourth as JSONObject?) }
            5 -> { j_2.a(first as j_2?, second as j_2.b?, third as String?, fourth as String?) }
            6 -> { MaxFullscreenAdImpl.r(first as MaxFullscreenAdImpl?, third as Activity?, second as Context?, fourth as i_2?) }
            7 -> { MaxFullscreenAdImpl.m(first as MaxFullscreenAdImpl?, third as String?, second as String?, fourth as Activity?) }
            8 -> {
                // The callee receives third and fourth first, then cmp and formError.
                val cmp = first as com.applovin.impl.privacy.cmp.a_2?
                val formError = second as FormError?
                com.applovin.impl.privacy.cmp.a_2.f(third as m0_2?, fourth as com.applovin.impl.privacy.cmp.a_2.a_3?, cmp, formError)
            }
            9 -> {
                // The container from the second slot is passed last, after the activity and the
                // observer.
                val presenter = first as r2_2?
                val container = second as ViewGroup?
                r2_2.c(presenter, third as Activity?, fourth as AppLovinFullscreenAdViewObserver?, container)
            }
            10 -> { s1_2.e(first as s1_2?, third as String?, second as String?, fourth as Throwable?) }
            11 -> { EventServiceImpl.b(first as EventServiceImpl?, third as String?, second as Map<*, *>?, fourth as Map<*, *>?) }
            12 -> { com.applovin.impl.sdk.d_2.b(first as com.applovin.impl.sdk.d_2?, second as File?, third as com.applovin.impl.sdk.d_2.c_2?, fourth as com.applovin.impl.sdk.d_2.a_2?) }
            13 -> { ImageViewUtils.b(third as String?, first as l_2?, second as ImageView?, fourth as Uri?) }
            14 -> { x2.q(first as AppLovinAdViewEventListener?, second as AppLovinAd?, third as AppLovinAdView?, fourth as AppLovinAdViewDisplayErrorCode?) }
            15 -> { Ba.c(first as Ba?, second as J2?, third as d3_2?, fourth as Long?) }
            16 -> { Va.f(first as Sc?, second as LevelPlayReward?, third as String?, fourth as V0.a_2?) }
            17 -> {
                // Only the error code of the MaxError is carried into the GarsavanAdError, with
                // third as the ad unit id and second as the format; when view.m is null, nothing
                // is reported.
                val view = first as ApplovinAdView
                val adUnitId = third as String
                val adFormat = second as String
                val error = fourth as MaxError
                view.m?.onAdLoadFailed(
                    GarsavanAdError(adUnitId, adFormat, error.code)
                )
            }

            18 -> {
                val self = first as UnityBanners
                val adUnitId = third as String
                val position = second as UnityBanners.AdViewPosition
                val positionValue = fourth as String
                // The banner is looked up by ad unit id in self.e, and a missing entry ends the
                // branch with a warning and no layout change.
                val adView = self.e[adUnitId] as GarsavanAdView?
                if (adView == null) {
                    GarsavanLogger.warn(
                        "UnityBanners",
                        "updateAdPosition called but " + self.k + " not found for adUnitId: " + adUnitId
                    )

                } else if (self.f_3[adUnitId] != com.garsavan.unity_bridge.internal.c_2.POSITION) {
                    GarsavanLogger.warn(
                        "UnityBanners",
                        "updateAdPosition(position) was called for adUnitId '" + adUnitId + "', but this ad uses coordinate (x, y) layout. Use updateAdPosition(adUnitId, xCoordinate, yCoordinate) instead."
                    )

                } else {
                    // Only a positive current width or height is copied onto the new params, so
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not carried over; for example, a
                    // current size of 320 by WRAP_CONTENT gives the new params width 320 and
                    // leaves their own height.
                    val newParams = self.c(position)
                    // The safe cast gives null when the banner's params are not
                    // FrameLayout.LayoutParams, and then no size is kept.
                    val currentParams = adView.layoutParams as? FrameLayout.LayoutParams
                    currentParams?.let {
                        if (it.width > 0) newParams.width = it.width
                        if (it.height > 0) newParams.height = it.height
                    }
                    // This is an identity check: a banner already inside the container from
                    // self.e() only gets new params, while any other banner is handed to self.a
                    // with them.
                    if (adView.parent === self.e()) {
                        adView.layoutParams = newParams
                    } else {
                        self.a(adView, newParams)
                    }
                    // positionValue is used only in this log line and does not affect placement.
                    GarsavanLogger.info(
                        "UnityBanners",
                        "Updated " + self.k + " position for adUnitId: " + adUnitId + " to " + positionValue
                    )

                }

            }

            // Kinds 19 and 20 call different c_2.a overloads, and Kotlin picks each one from the
            // static types of these casts.
            19 -> { com.vungle.ads.internal.load.c_2.a(first as File, second as com.vungle.ads.internal.load.c_2, third as com.vungle.ads.internal.downloader.l_2, fourth as com.vungle.ads.internal.load.i_2) }
            20 -> { com.vungle.ads.internal.load.c_2.a(first as com.vungle.ads.internal.downloader.l_2, second as com.vungle.ads.internal.load.i_2, third as com.vungle.ads.internal.load.c_2, fourth as com.vungle.ads.internal.downloader.c_2) }
            21 -> { ub_2.a(first as ub_2?, third as String?, second as String?, fourth as String?) }
            22 -> {
                val adElement = first as io.bidmachine.rendering.internal.adform.html.a_2
                val placementType = second as MraidPlacementType
                val dataString = third as String
                val dataContent = fourth as String
                // Any Throwable from reading the element, building the view or loading is passed
                // to k_2.b and then reported to the element as an Error, so adElement.w is set
                // only on full success.
                try {
                    val context = adElement.s()
                    val measurer = adElement.s
                    val features = adElement.D()
                    val timeout = 1000L
                    val extras = adElement.u
                    val allowedContentInteraction = adElement.f
                    val eventListener = adElement.n()
                    val listener = io.bidmachine.rendering.internal.adform.html.b(
                        adElement,
                        allowedContentInteraction,
                        eventListener,
                        measurer
                    )
                    val w = MraidAdView(
                        context,
                        placementType,
                        dataString,
                        null,
                        features,
                        null,
                        timeout,
                        extras,
                        listener
                    )
                    w.load(dataContent)
                    // The measurer is optional; when present, it receives the web view only after
                    // load has been called on the new view.
                    measurer?.onViewCreated(w.webView)
                    adElement.w = w
                } catch (th: Throwable) {
                    k_2.b(th)
                    adElement.a(io.bidmachine.rendering.model.Error.create(th))
                }
            }
            // Kind 23 passes second, third, first, fourth, undoing the slot order set by its
            // constructor.
            23 -> { InMobiSdk.a(second as Context?, third as String?, first as JSONObject?, fourth as SdkInitializationListener?) }
            24 -> { IronSourceNativeAdAdapter.a(first as IronSourceNativeAdAdapter?, second as JSONObject?, fourth as NativeAdSmashListener?, third as String?) }
            25 -> { LevelPlayNativeAd.b(first as LevelPlayNativeAd?, second as AdapterNativeAdData?, third as AdapterNativeAdViewBinder?, fourth as AdInfo?) }
            26 -> {

                val scheduler = first as DefaultScheduler
                val transportContext = second as TransportContext
                val callback = third as TransportScheduleCallback
                val internalEvent = fourth as EventInternal?
                val logger: Logger = DefaultScheduler.f
                try {
                    // Backends are looked up by name; an unregistered name is reported to the
                    // callback as an IllegalArgumentException and no event is stored.
                    val transportBackend = scheduler.c[transportContext.backendName]
                    if (transportBackend == null) {
                        val msg = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(msg)
                        callback.onSchedule(IllegalArgumentException(msg))
                    } else {
                        // The decorated event is handed to u9_2 inside the critical section, and a
                        // null passed to onSchedule signals success.
                        val decorated = transportBackend.decorate(internalEvent)
                        scheduler.e.runCriticalSection(
                            u9_2(11, scheduler, transportContext, decorated)
                        )
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any Exception thrown by decorate, the critical section or the callback is
                    // logged and passed to the callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            27 -> {
                // The list cast is unchecked; the work spec's id is cancelled in every scheduler
                // before Schedulers.schedule runs with the same list.
                val schedulers = first as List<Scheduler>
                val workGenerationId = second as WorkGenerationalId
                val configuration = third as Configuration
                val workDatabase = fourth as WorkDatabase
                for (s in schedulers) { s.cancel(workGenerationId.workSpecId) }
                Schedulers.schedule(configuration, workDatabase, schedulers)

            }
            else -> {
                // Each write runs only when it has input: a null userId, an empty key map or an
                // empty internal list skips that write, and sessionId may be null.
                val metadata = first as UserMetadata
                val sessionId = third as String?
                val keyValues = second as Map<*, *>
                val internalKeys = fourth as List<*>
                val ds: UserDataStore = metadata.a
                if (metadata.userId != null) {
                    ds.writeUserId(sessionId, metadata.userId)
                }
                if (!keyValues.isEmpty()) {
                    ds.writeKeys(sessionId, keyValues, false)
                }
                if (!internalKeys.isEmpty()) {
                    ds.writeEntries(sessionId, internalKeys)
                }
            }
        }
    }
}
