/*
 * Packs an integer kind and five untyped slots into one Runnable, so a caller can hand any of many
 * deferred jobs to an executor or handler as a single object. run dispatches on the kind: kinds 0
 * to 15 each have a branch, and any other value goes to a final adapter call. The secondary
 * constructors differ only in parameter order and a few declared types, and each maps its
 * arguments back to the same five fields by name. Most branches only unpack slots into a static
 * helper, while the MRAID loading, future forwarding, signals building, audio release and periodic
 * work update branches carry their logic inline.
 */
package ads.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater

import app.banner.DispatchingAction

import callbacks.ListenerNotifier

import com.applovin.impl.a9_2
import com.applovin.impl.c3_2
import com.applovin.impl.f1_2
import com.applovin.impl.g3_2
import com.applovin.impl.l6_2
import com.applovin.impl.r2_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.unity.MaxUnityAdManager
import com.applovin.sdk.AppLovinAd
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.c2_2
import com.google.common.util.concurrent.d2_2
import com.google.common.util.concurrent.j4_2
import com.draratix.android.DraraTixMaxAdapter
import com.ironsource.e5_2
import com.ironsource.le
import com.ironsource.rb_2
import com.ironsource.re_2
import com.ironsource.te_2
import com.ironsource.ze_2
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.view.n_2
import com.vungle.ads.internal.ui.z_2

import io.bidmachine.d0_2
import io.bidmachine.h3
import io.bidmachine.s2_2
import io.bidmachine.ads.networks.mraid.MraidBannerAd
import io.bidmachine.ads.networks.mraid.MraidBannerAdListener
import io.bidmachine.ads.networks.mraid.MraidFullScreenAd
import io.bidmachine.ads.networks.mraid.MraidFullScreenAdListener
import io.bidmachine.ads.networks.mraid.MraidParams
import io.bidmachine.core.Logger
import io.bidmachine.iab.mraid.MraidInterstitial
import io.bidmachine.iab.mraid.MraidView
import io.bidmachine.internal.v_2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.unified.UnifiedBannerAdCallback
import io.bidmachine.unified.UnifiedFullscreenAdCallback
import io.bidmachine.utils.BMError
import io.bidmachine.utils.protoSerialize
import io.bidmachine.utils.toProtoStringValue

import java.util.concurrent.Future

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind].
 */
class TaskRunnable private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?
) : Runnable {

    /**
     * Each branch casts the five slots to the types it needs. A slot holding the wrong type throws
     * ClassCastException here when the task runs, not when it is built. Any kind outside 0 to 15
     * falls through to the DraraTixMaxAdapter branch.
     */
    override fun run() {
        // Slot order in the calls below is not uniform: many branches read third, fourth or fifth
        // into a different argument position than the slot number, so a new caller must fill the
        // slot each branch reads, not follow the target method's parameter order.
        when (kind) {
            // A null second or fifth slot fails its non-null cast here, before
            // loadBannerAdObject's try block can report it to the callback.
            0 -> loadBannerAdObject(
                mraidParams = first as MraidParams?,
                callback = second as UnifiedBannerAdCallback,
                mraidBannerAd = fourth as MraidBannerAd?,
                context = third as Context,
                adm = fifth as String
            )
            // Kind 1 is the only kind the five-argument constructor builds: mraidParams sits in
            // first and the fullscreen ad object in second.
            1 -> loadFullscreenAdObject(
                mraidFullScreenAd = second as MraidFullScreenAd?,
                mraidParams = first as MraidParams?,
                context = third as Context,
                callback = fourth as UnifiedFullscreenAdCallback,
                adm = fifth as String
            )
            // Kinds 2 to 8, 10, 11, 13 and the else branch each make a single static call with the
            // unpacked slots and keep no logic of their own.
            2 -> f1_2.a(
                first as f1_2,
                second as View,
                fourth as FrameLayout,
                third as ViewTreeObserver,
                fifth as a9_2
            )
            3 -> l6_2.e(
                first as l6_2,
                fifth as String,
                second as c3_2,
                fourth as Activity,
                third as MaxAdFormat
            )
            4 -> MediationServiceImpl.c(
                first as MediationServiceImpl,
                second as g3_2,
                fourth as Map<*, *>?,
                third as Map<*, *>?,
                fifth as Activity
            )
            5 -> r2_2.f(
                first as r2_2,
                second as Lifecycle,
                fourth as AppLovinAd,
                third as ViewGroup,
                fifth as Activity
            )
            // The fourth slot is passed without a cast, so for kind 6 it may hold any value, null
            // included.
            6 -> MaxUnityAdManager.d(
                first as MaxUnityAdManager,
                second as MaxAdFormat,
                fifth as String,
                fourth,
                third as String
            )
            // Kind 7 matches kind 6 in its first two slots but requires a Point in third and a
            // String in fourth.
            7 -> MaxUnityAdManager.h(
                first as MaxUnityAdManager,
                second as MaxAdFormat,
                fifth as String,
                fourth as String,
                third as Point
            )
            8 -> MaxUnityAdManager.w(
                first as MaxUnityAdManager,
                second as MaxAdFormat,
                fifth as String,
                fourth as String,
                third as String
            )
            // Once future is done, settable adopts the outcome of delegate. If future is still
            // pending but delegateFuture was cancelled, the cancellation is pushed back onto
            // future instead, and if neither holds nothing happens.
            9 -> {
                val future = first as j4_2<*>
                val settable = second as SettableFuture<Any?>
                val delegate = fourth as ListenableFuture<*>
                val delegateFuture = third as Future<*>
                val cancellationRef = fifth as d2_2

                if (future.isDone) {
                    settable.setFuture(delegate)
                } else if (delegateFuture.isCancelled()) {
                    val cancelCount = d2_2.e
                    // compareAndSet lets only the first caller that sees NOT_RUN move
                    // cancellationRef to CANCELLED, so future.cancel runs at most once per
                    // cancellationRef even if several runnables race; cancel(false) does not
                    // interrupt a running task.
                    if (cancellationRef.compareAndSet(c2_2.NOT_RUN, c2_2.CANCELLED)) {
                        future.cancel(false)
                    }
                }
            }
            10 -> rb_2.a.b(
                first as le,
                second as LevelPlayInitRequest,
                third as Context,
                fourth as e5_2,
                fifth as LevelPlayInitListener
            )
            // Kind 11 reads a Context from both third and fifth, so both slots must hold one,
            // though not necessarily the same object.
            11 -> ze_2.b(
                first as ze_2,
                second as re_2,
                third as Context,
                fourth as te_2,
                fifth as Context
            )
            // Kind 12 fills identifier fields on two builders. The request builder receives a
            // fixed literal. The masked builder receives d0_2.a(signalsParams.a) after proto
            // serialization, protoEncoder.a and wrapping as a proto string value.
            12 -> {
                val signalsParams = first as h3
                val requestBuilder = second as InitRequest.Builder
                val signalsBuilder = fourth as MaskedSignals.Builder
                val protoEncoder = third as v_2
                val bidMachineSdk = fifth as s2_2
                d0_2.b(signalsParams.a)
                requestBuilder.setIfa("00000000-0000-0000-0000-000000000000")
                signalsBuilder.setIfa(
                    protoEncoder.a(
                        d0_2.a(signalsParams.a).protoSerialize()
                    ).toProtoStringValue()
                )
                // The value is read when the task runs, not when it was built, so later changes to
                // bidMachineSdk before execution are picked up.
                val appKey = bidMachineSdk.n.b
                // TextUtils.isEmpty is true for both null and an empty string; in either case
                // setIfv is skipped and the masked builder's Ifv stays as it was.
                if (!TextUtils.isEmpty(appKey)) {
                    signalsBuilder.setIfv(
                        protoEncoder.a(appKey.protoSerialize()).toProtoStringValue()
                    )
                }
            }
            13 -> z_2.a(
                first as n_2,
                fifth as String,
                second as z_2,
                fourth as WebView,
                third as Uri
            )
            // Kind 14 releases an AudioTrack. The finally block makes sure the listener post, the
            // condition and the shared counter are all handled even when flush or release throws.
            14 -> {
                val audioTrack = first as AudioTrack
                val listener = second as AudioSink.Listener?
                val handler = fourth as Handler
                val config = third as AudioSink.AudioTrackConfig
                val releaseCondition = fifth as ConditionVariable
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The post is skipped when listener is null or the handler's looper thread has
                    // ended, since a message posted to a dead looper would never be delivered.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(ListenerNotifier(2, listener, config))
                    }
                    // Opening the condition before taking the lock lets a thread blocked on
                    // releaseCondition continue as soon as the track is released, without waiting
                    // on DefaultAudioSink.n0.
                    releaseCondition.open()
                    // DefaultAudioSink.p0 is decremented while holding DefaultAudioSink.n0, and
                    // the release that brings it to zero shuts down o0 and clears it. With two
                    // pending releases, the first leaves p0 at 1 and the second reaches 0 and
                    // performs the shutdown.
                    synchronized(DefaultAudioSink.n0) {
                        DefaultAudioSink.p0--
                        if (DefaultAudioSink.p0 == 0) {
                            DefaultAudioSink.o0!!.shutdown()
                            DefaultAudioSink.o0 = null
                        }
                    }
                }
            }
            // Kind 15 applies an update to the work registered under name. Each path either marks
            // operation as failed, marks it successful, or invokes continueWith and leaves
            // operation unmarked here.
            15 -> {
                val workManager = first as WorkManagerImpl
                val name = fifth as String
                val operation = second as OperationImpl
                val continueWith = fourth as DispatchingAction
                val workRequest = third as WorkRequest

                val dao = workManager.getWorkDatabase().workSpecDao()
                val idAndStates = dao.getWorkSpecIdAndStatesForName(name)

                // A name can map to several WorkSpecs when it names a chain. With two ids the
                // operation fails with UnsupportedOperationException, with zero ids continueWith
                // runs, and with exactly one the checks below follow.
                val ids = idAndStates.size
                when {
                    ids > 1 -> operation.markState(
                        Operation.State.FAILURE(
                            UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                        )
                    )
                    else -> {
                        val spec = idAndStates.firstOrNull()
                        when {
                            // With no stored work under the name there is nothing to update, so
                            // control passes to continueWith.
                            spec == null -> continueWith.invoke()
                            else -> {
                                val workSpec = dao.getWorkSpec(spec.id)
                                when {
                                    // getWorkSpec can return null even though the id came from the
                                    // same DAO; that case fails with an IllegalStateException
                                    // naming both the id and the name.
                                    workSpec == null -> operation.markState(
                                        Operation.State.FAILURE(
                                            IllegalStateException("WorkSpec with ${spec.id}, that matches a name \"$name\", wasn't found")
                                        )
                                    )
                                    // A stored spec that is not periodic ends the operation with
                                    // UnsupportedOperationException, and nothing is written.
                                    !workSpec.isPeriodic -> operation.markState(
                                        Operation.State.FAILURE(
                                            UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. " + "Update operation must preserve worker's type.")
                                        )
                                    )
                                    // The cancelled spec is deleted before continueWith runs, so
                                    // the name no longer resolves to it during the continuation.
                                    spec.state == WorkInfo.State.CANCELLED -> {
                                        dao.delete(spec.id)
                                        continueWith.invoke()
                                    }
                                    else -> {
                                        // The new request's WorkSpec is copied with the stored id,
                                        // so WorkerUpdater.a receives the new settings keyed to
                                        // the work already registered under name.
                                        val copy = workRequest.workSpec.copy(id = spec.id)
                                        try {
                                            WorkerUpdater.a(
                                                workManager.getProcessor(),
                                                workManager.getWorkDatabase(),
                                                workManager.getConfiguration(),
                                                workManager.getSchedulers(),
                                                copy,
                                                workRequest.tags
                                            )
                                            operation.markState(Operation.SUCCESS)
                                        } catch (e: Throwable) {
                                            // Any Throwable from WorkerUpdater.a, errors included,
                                            // becomes a FAILURE state instead of escaping run.
                                            operation.markState(Operation.State.FAILURE(e))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> DraraTixMaxAdapter.a(
                first as DraraTixMaxAdapter,
                second as Activity,
                fifth as String,
                fourth as MaxAdFormat,
                third as MaxAdViewAdapterListener
            )
        }
    }

    /**
     * Positional order here matches the slot order; only third is typed, as Context?, and kind
     * comes last.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Context?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(
        kind = kind,
        first = first,
        second = second,
        third = third,
        fourth = fourth,
        fifth = fifth
    )

    /**
     * The third positional parameter is the fifth slot, typed String?, and the fifth positional
     * argument lands in third.
     */
    constructor(
        first: Any?,
        second: Any?,
        fifth: String?,
        fourth: Any?,
        third: Any?,
        kind: Int
    ) : this(
        kind = kind,
        first = first,
        second = second,
        third = third,
        fourth = fourth,
        fifth = fifth
    )

    /**
     * The String? argument comes second in the parameter list but is stored in fifth, so second,
     * fourth and third shift one position later.
     */
    constructor(
        first: Any?,
        fifth: String?,
        second: Any?,
        fourth: Any?,
        third: Any?,
        kind: Int
    ) : this(
        kind = kind,
        first = first,
        second = second,
        third = third,
        fourth = fourth,
        fifth = fifth
    )

    /**
     * All slots are untyped, with fourth listed before third: a call (a, b, c, d, e, 7) stores c
     * in fourth and d in third.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        third: Any?,
        fifth: Any?,
        kind: Int
    ) : this(
        kind = kind,
        first = first,
        second = second,
        third = third,
        fourth = fourth,
        fifth = fifth
    )

    /**
     * Fixes kind to 1 and stores mraidParams in first and the ad object in second, matching the
     * kind 1 casts. A null callback or adm is accepted here but fails its cast when the task runs.
     */
    constructor(
        lAdObj: MraidFullScreenAd?,
        mraidParams: MraidParams?,
        context: Context?,
        callback: UnifiedFullscreenAdCallback?,
        adm: String?
    ) : this(
        kind = 1,
        first = mraidParams,
        second = lAdObj,
        third = context,
        fourth = callback,
        fifth = adm
    )

    private companion object {
        // Builds an MraidInterstitial from the display settings in mraidParams and stores it in
        // mraidFullScreenAd.b, then starts loading adm. The same mraidFullScreenAd.c value goes to
        // both MraidFullScreenAdListener and setAdMeasurer.
        private fun loadFullscreenAdObject(
            mraidFullScreenAd: MraidFullScreenAd?,
            mraidParams: MraidParams?,
            context: Context,
            callback: UnifiedFullscreenAdCallback,
            adm: String
        ) {
            // A null mraidParams or mraidFullScreenAd throws at a !! inside this try, so it is
            // reported through onAdLoadFailed like any builder or load error instead of escaping
            // run.
            try {
                val interstitial = MraidInterstitial.newBuilder()
                    .setCacheControl(mraidParams!!.cacheControl)
                    .setPlaceholderTimeoutSec(mraidParams.placeholderTimeoutSec)
                    .setCloseTime(mraidParams.skipOffset)
                    .forceUseNativeCloseButton(mraidParams.useNativeClose)
                    .setListener(MraidFullScreenAdListener(context, callback, mraidFullScreenAd!!.c))
                    .setR1(mraidParams.r1)
                    .setR2(mraidParams.r2)
                    .setDurationSec(mraidParams.progressDuration)
                    .setProductLink(mraidParams.storeUrl)
                    .setCloseStyle(mraidParams.closeableViewStyle)
                    .setCountDownStyle(mraidParams.countDownStyle)
                    .setProgressStyle(mraidParams.progressStyle)
                    .setAdMeasurer(mraidFullScreenAd.c)
                    .setAutoViewabilityCheck(true)
                    .build(context)
                // The interstitial is stored on the ad object before load is called, so the ad
                // object holds it even when load throws.
                mraidFullScreenAd.b = interstitial
                interstitial.load(adm)
            } catch (ignore: Throwable) {
                Logger.w(ignore)
                // Every Throwable is logged and wrapped in a BMError for the callback; nothing is
                // rethrown.
                callback.onAdLoadFailed(BMError.throwable("Exception loading MRAID fullscreen object", ignore))
            }
        }

        // Banner counterpart of loadFullscreenAdObject. Only cache control, placeholder timeout,
        // listener and the ad measurer are applied before the MraidView is stored in
        // mraidBannerAd.b and loads adm.
        private fun loadBannerAdObject(
            mraidParams: MraidParams?,
            callback: UnifiedBannerAdCallback,
            mraidBannerAd: MraidBannerAd?,
            context: Context,
            adm: String
        ) {
            // As in the fullscreen loader, a null mraidParams or mraidBannerAd throws inside this
            // try and ends in onAdLoadFailed.
            try {
                val mraidView: MraidView = MraidView.Builder()
                    .setCacheControl(mraidParams!!.getCacheControl())
                    .setPlaceholderTimeoutSec(mraidParams.getPlaceholderTimeoutSec())
                    .setListener(MraidBannerAdListener(callback))
                    .setAdMeasurer(mraidBannerAd!!.c)
                    .build(context)
                // The view is assigned before load, so mraidBannerAd keeps it even when load
                // throws.
                mraidBannerAd.b = mraidView
                mraidView.load(adm)
            } catch (ignore: Throwable) {
                Logger.w(ignore)
                callback.onAdLoadFailed(BMError.throwable("Exception loading MRAID banner object", ignore))
            }
        }
    }
}
