/*
 * Routes callbacks from many unrelated interfaces (subtitle decoding, file channels, window
 * insets, bottom app bar motion, VAST playback, analytics sessions, Firebase registrar discovery,
 * ad rendering phases, screenshot analysis, sign-in and Tasks listeners) through one adapter. Each
 * method casts the shared `function` object to the one type it needs, so an instance only works
 * for the methods that match what it was built with. Where one interface method serves several
 * cases (`onApplyWindowInsets`, `onFailure`, `onSuccess`, `size`, `openChannel`), `kind` picks the
 * case. Nothing is shared between instances; any state touched lives on the wrapped object.
 */
package app.analytics

import android.accounts.Account
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import auth.SignInSession
import bridge.TaskRequest
import com.explorestack.protobuf.InvalidProtocolBufferException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.zzd
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.auth.zzf
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.nearby.zzhq
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzgs
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.internal.zzae
import com.google.android.gms.nearby.messages.internal.zzai
import com.google.android.gms.nearby.messages.internal.zzbg
import com.google.android.gms.nearby.messages.internal.zzcd
import com.google.android.gms.nearby.messages.internal.zzs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.animation.TransformationCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.games.bridge.HelperFragment
import detection.AlgorithmTask
import detection.ScreenshotAnalysis
import display.DisplayHelper
import files.FileErrors
import io.bidmachine.iab.IabError
import io.bidmachine.iab.utils.IabClickCallback
import io.bidmachine.iab.vast.VastLog
import io.bidmachine.iab.vast.VastRequest
import io.bidmachine.iab.vast.VastViewListener
import io.bidmachine.iab.vast.activity.VastActivity
import io.bidmachine.iab.vast.activity.VastView
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.RendererCapabilities
import io.bidmachine.media3.exoplayer.RendererCapabilitiesList
import io.bidmachine.media3.exoplayer.text.SubtitleDecoderFactory
import io.bidmachine.media3.extractor.text.DefaultSubtitleParserFactory
import io.bidmachine.media3.extractor.text.SubtitleDecoder
import io.bidmachine.media3.extractor.text.SubtitleParser
import io.bidmachine.media3.extractor.text.cea.Cea608Decoder
import io.bidmachine.media3.extractor.text.cea.Cea708Decoder
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.util.ImageUtilsKt
import io.bidmachine.util.Tag
import io.bidmachine.util.Utils
import io.bidmachine.util.network.ByteResponseProcessor
import io.bidmachine.util.network.NetworkError
import io.bidmachine.util.network.NetworkRequest
import io.bidmachine.util.network.ResponseProcessor
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.min
import logging.Logger
import nearby.ServiceCall
import signin.PendingResult
import signin.SignInRequest
import subtitle.ParserSubtitleDecoder
import vast.ProgressListener
import video.DisplayListener

/**
 * Multi-purpose callback: [kind] selects the behaviour where one interface
 * serves several cases, and [function] holds the object the callback works on.
 */
class CallbackAdapter(
    @JvmField val function: Any?,
    @JvmField val kind: Int,
) : zzr, BinderCall, OnApplyWindowInsetsListener, DisplayHelper, RendererCapabilitiesList,
    io.bidmachine.rendering.internal.controller.f_2,
    io.bidmachine.rendering.internal.detector.brokencreative.b, ProgressListener,
    VastViewListener, io.bidmachine.rendering.internal.screenshot.b, ServiceCall,
    NetworkRequest.Listener, ResponseProcessor, androidx.media3.exoplayer.RendererCapabilitiesList,
    TransformationCallback, OnFailureListener, OnCompleteListener<Any>,
    OnSuccessListener<Any>, SubtitleDecoderFactory {

    /**
     * Builds the wrapped object from `kind` alone. Kind 22 gets an empty AtomicReference, kind 29
     * a DefaultSubtitleParserFactory (which `supportsFormat` and `createDecoder` cast to), and
     * every other kind a ByteResponseProcessor, which `process` casts to.
     */
    constructor(kind: Int) : this(
        when (kind) {
            22 -> AtomicReference<Any?>(null)

            29 -> DefaultSubtitleParserFactory()

            else -> ByteResponseProcessor()
        },
        kind,
    )

    /**
     * Fixes kind 20, the branch of `onSuccess` that treats the parameter as a
     * RenderingTaskPermission and passes the converted task list to this callback; `onError`
     * passes it null instead.
     */
    constructor(callback: Function1<*, *>) : this(callback, 20)

    private fun emptyCallback() {
    }

    private fun emptyHook() {
    }

    @Throws(RemoteException::class)
    override fun sendRequest(request: zzai?, holder: ListenerHolder<*>) {
        // The wrapped object must be a Message; it is wrapped and sent to the service together
        // with the listener holder, and a RemoteException from the binder call propagates to the
        // caller.
        val message = function as Message
        val api: Api<*> = zzbg.b
        val messageWrapper = zzae.zza(message)
        val params =
            zzcd(1, messageWrapper, zzhq(holder), null, null, false, null)
        (request!!.service as zzs).zze(params)
    }

    override fun getRendererCapabilities(): Array<androidx.media3.exoplayer.RendererCapabilities> =
        function as Array<androidx.media3.exoplayer.RendererCapabilities>

    /**
     * [SubtitleDecoderFactory.supportsFormat]
     */
    override fun supportsFormat(format: Format): Boolean {
        // A format matches if the parser factory supports it or its sample MIME type is one of the
        // three CEA types that `createDecoder` handles directly; a null MIME type can only match
        // through the factory.
        val mimeType = format.sampleMimeType
        return (function as DefaultSubtitleParserFactory).supportsFormat(format) ||
                Objects.equals(mimeType, "application/cea-608") ||
                Objects.equals(mimeType, "application/x-mp4-cea-608") ||
                Objects.equals(mimeType, "application/cea-708")
    }

    /**
     * [SubtitleDecoderFactory.createDecoder]
     */
    override fun createDecoder(format: Format): SubtitleDecoder? {
        // The wrapped object must be the DefaultSubtitleParserFactory made by the kind 29
        // constructor.
        val subtitleParserFactory = function as DefaultSubtitleParserFactory
        val sampleMimeType = format.sampleMimeType
        if (sampleMimeType != null) {
            // CEA caption MIME types are checked before the parser factory, so they always get a
            // dedicated Cea608Decoder or Cea708Decoder and never a parser-based one.
            when (sampleMimeType) {
                "application/x-mp4-cea-608",
                "application/cea-608",
                -> {
                    // Both CEA-608 MIME variants share this decoder; the MIME type itself is
                    // passed so the decoder can tell the two apart, along with the format's
                    // accessibility channel.
                    return Cea608Decoder(
                        sampleMimeType,
                        format.accessibilityChannel,
                        16000L
                    )
                }

                "application/cea-708" -> {
                    return Cea708Decoder(
                        format.accessibilityChannel,
                        format.initializationData
                    )
                }
            }
        }
        // Any other format the factory can parse is wrapped in a ParserSubtitleDecoder named after
        // the parser class with "Decoder" appended, for example a parser class called WebvttParser
        // gives the name "WebvttParserDecoder".
        if (subtitleParserFactory.supportsFormat(format)) {
            val subtitleParser: SubtitleParser = subtitleParserFactory.create(format)
            return ParserSubtitleDecoder(subtitleParser.javaClass.simpleName + "Decoder", subtitleParser)
        }
        // Unsupported formats, including those with a null MIME type, are reported and yield null
        // instead of throwing.
        Logger.report("Attempted to create decoder for unsupported MIME type: " + sampleMimeType)
        return null
    }

    /**
     * Opens a read channel on the backing [File] (kind 12) or [ParcelFileDescriptor].
     */
    @Throws(IOException::class)
    fun openChannel(): FileChannel? {
        // Any kind other than 12 expects a ParcelFileDescriptor.
        when (kind) {
            12 -> return FileInputStream(function as File).channel

            else -> {
                val descriptor = function as ParcelFileDescriptor
                val channel: FileChannel?
                if (descriptor.statSize != -1L) {
                    // The channel comes from an AutoCloseInputStream, so closing the stream closes
                    // the descriptor as well.
                    channel = ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
                } else {
                    descriptor.close()
                    FileErrors.reportNotAFile(descriptor, "Not a file: ")
                    channel = null
                }
                return channel
            }
        }
    }

    /**
     * [ResponseProcessor.process]
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun process(connection: URLConnection): RenderingTaskPermission {
        // Reads the whole response body as bytes, then parses it as a RenderingTaskPermission
        // message; malformed bytes raise InvalidProtocolBufferException.
        val bytes = (function as ByteResponseProcessor).process(connection)
        return RenderingTaskPermission.parseFrom(bytes)
    }

    /**
     * [TransformationCallback.onTranslationChanged]
     */
    override fun onTranslationChanged(view: View) {
        // The view passed in must be the FloatingActionButton; its translation and scale are
        // copied onto the bar's background shape.
        val fab = view as FloatingActionButton
        val translationX = fab.translationX
        val bottomAppBar = function as BottomAppBar
        // The horizontal offset is written and the drawable invalidated only when it has actually
        // changed, avoiding redundant redraws.
        if (
            BottomAppBar.w(bottomAppBar).horizontalOffset != translationX
        ) {
            val w = BottomAppBar.w(bottomAppBar)
            w.e = translationX
            bottomAppBar.T.invalidateSelf()
        }
        // Upward FAB movement is stored as a positive offset and downward movement is clamped to
        // zero; translationY of -12 gives 12, while +5 gives 0.
        val fabOffsetY = -fab.translationY
        val max = Math.max(0.0f, fabOffsetY)
        if (BottomAppBar.w(bottomAppBar).d != max) {
            BottomAppBar.w(bottomAppBar).b(max)
            bottomAppBar.T.invalidateSelf()
        }
        // A hidden FAB gives interpolation 0; a visible one passes its vertical scale, so a FAB
        // shrinking to scale 0.4 sets interpolation 0.4.
        bottomAppBar.T.setInterpolation(
            if (fab.visibility == View.VISIBLE) fab.scaleY else 0.0f
        )
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 3 records the bottom, left and right system insets on the bar and calls `f()`
            // on it; the insets are returned unconsumed, so other views still receive them.
            3 -> {
                val baseBottomBar = function as BaseTransientBottomBar<*>
                baseBottomBar.j = insets.systemWindowInsetBottom
                baseBottomBar.k = insets.systemWindowInsetLeft
                baseBottomBar.l = insets.systemWindowInsetRight
                baseBottomBar.f()
                return insets
            }

            16 -> {
                val appBarLayout = function as AppBarLayout
                // Insets are kept only when the layout fits system windows; otherwise null is
                // stored so a stale value is not reused.
                val originalInsets = if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    insets
                } else {
                    null
                }
                // The stored insets and layout change only when the new value differs, so repeated
                // identical insets do not trigger a relayout.
                if (
                    !ObjectsCompat.equals(appBarLayout.g, originalInsets)
                ) {
                    appBarLayout.g = originalInsets
                    // Drawing is turned on only when `r` is non-null and the top inset is
                    // positive; otherwise the layout skips `onDraw`.
                    appBarLayout.setWillNotDraw(
                        !(
                                appBarLayout.r != null &&
                                        appBarLayout.getTopInset() > 0
                                )
                    )
                    appBarLayout.requestLayout()
                }
                return insets
            }

            else -> {
                // Every kind other than 3 and 16 expects a CollapsingToolbarLayout.
                val collapsingLayout = function as CollapsingToolbarLayout
                val originalInsets = if (ViewCompat.getFitsSystemWindows(collapsingLayout)) {
                    insets
                } else {
                    null
                }
                if (
                    !ObjectsCompat.equals(
                        collapsingLayout.y,
                        originalInsets
                    )
                ) {
                    collapsingLayout.y = originalInsets
                    collapsingLayout.requestLayout()
                }
                // Unlike the other two cases, this branch consumes the system window insets, so
                // they are not passed on to children.
                return insets.consumeSystemWindowInsets()
            }
        }
    }

    override fun notifyDisplayChanged(callback: DisplayListener) {
        // Reports the window manager's current default display to the listener.
        callback.onDefaultDisplayChanged((function as WindowManager).defaultDisplay)
    }

    /**
     * Tracks playback progress, detecting seeks and hangs, and reports percentage changes.
     *
     * @param percentage playback progress in percent
     * @param duration   video duration in milliseconds
     * @param position   current playback position in milliseconds
     */
    fun onPlaybackProgress(percentage: Float, duration: Int, position: Int) {
        // The wrapped VastView owns the position history `T`, the hang counter `U` and the highest
        // percentage reported so far `V`; this method reads and updates all three.
        val vastView = function as VastView
        val logTag = vastView.a
        val playingProgressing: LinkedList<Int> = vastView.T

        // additional seek detection logic
        if (playingProgressing.size == 2 && playingProgressing.first > playingProgressing.last) {
            VastLog.e(logTag, "Playing progressing error: seek")
            playingProgressing.removeFirst()
        }
        // The history is only judged once it holds exactly 19 positions; while playback advances
        // the oldest is dropped, so it stays at that length.
        if (playingProgressing.size == 19) {
            VastLog.d(
                logTag,
                "Playing progressing position: last=%d, first=%d)",
                playingProgressing.last, playingProgressing.first
            )
            if (playingProgressing.last > playingProgressing.first) {
                playingProgressing.removeFirst()
            } else {
                // A window whose newest position is not ahead of its oldest counts as a stall; on
                // the third stall the view fails with a hang error and this position is not
                // recorded.
                vastView.U++
                if (vastView.U >= 3) {
                    vastView.n(
                        IabError.internal("Playing progressing error: video hang detected")
                    )
                    return
                }
            }
        }
        try {
            playingProgressing.addLast(position)
            // Progress is reported only when duration and position are positive and a listener `l`
            // is set.
            if (duration != 0 && position > 0 && vastView.l != null) {
                VastLog.d(logTag, "Playing progressing percent: %s", percentage)
                // Only a higher percentage is forwarded, so the reported progress never moves
                // backwards.
                if (vastView.V < percentage) {
                    vastView.V = percentage
                    val totalSeconds: Int = duration / 1000
                    // Seconds are rounded up and capped at the total; with duration 30500 and
                    // position 12300, total is 30 and current is ceil(12.3) = 13, while position
                    // 30400 gives ceil(30.4) = 31, capped to 30.
                    val currentTime: Int =
                        min(totalSeconds, ceil((position / 1000f).toDouble()).toInt())
                    vastView.l.changePercentage(percentage, currentTime, totalSeconds)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * The activity listener `e` may be null, in which case the failure is silently dropped; the
     * same holds for the shown, click and complete callbacks below.
     */
    override fun onShowFailed(view: VastView, bid: VastRequest, error: IabError) {
        val activity = function as VastActivity
        val listener = activity.e
        listener?.onVastShowFailed(bid, error)
    }

    override fun onShown(view: VastView, vastRequest: VastRequest) {
        val activity = function as VastActivity
        val activityListener = activity.e
        activityListener?.onVastShown(activity, vastRequest)
    }

    override fun onFinish(view: VastView, vastRequest: VastRequest, finished: Boolean) {
        val activity = function as VastActivity
        // Finishing is passed to the activity itself, not to the optional listener, so it happens
        // even when no listener is set.
        activity.c(vastRequest, finished)
    }

    override fun onClick(
        view: VastView,
        vastRequest: VastRequest,
        iabClickCallback: IabClickCallback,
        url: String,
    ) {
        val activity = function as VastActivity
        val listener = activity.e
        listener?.onVastClick(activity, vastRequest, iabClickCallback, url)
    }

    override fun onComplete(view: VastView, vastRequest: VastRequest) {
        val activity = function as VastActivity
        val listener = activity.e
        listener?.onVastComplete(activity, vastRequest)
    }

    override fun onOrientationRequested(view: VastView, vastRequest: VastRequest, orientation: Int) {
        var i2 = orientation
        val requestedOrientation = vastRequest.forceOrientation
        // An orientation forced on the request (any value above -1) overrides the one the view
        // asked for.
        if (requestedOrientation > -1) {
            i2 = requestedOrientation
        }
        val activity = function as VastActivity
        activity.b(i2)
    }

    @Throws(RemoteException::class)
    override fun getAccountBundle(binder: IBinder): Any? {
        // Looks up the bundle for the wrapped Account through the binder and runs it through
        // `zzd.d` before returning it, so any exception from that check reaches the caller.
        val bundle = zzf.zza(binder).zza(function as Account)
        zzd.d(bundle)
        return bundle
    }

    override fun zza(appId: String?, message: String?, bundle: Bundle?) {
        // An empty or null app id logs the "_err" event without an app id; otherwise the app id is
        // passed along with the bundle.
        if (TextUtils.isEmpty(appId)) {
            (function as zzlj).zzA("auto", "_err", bundle)
        } else {
            (function as zzlj).zzH("auto", "_err", bundle, appId)
        }
    }

    override fun unregister() {
    }

    override fun zza(level: Int, message: String, args: List<Any>, serviceSide: Boolean, remoteSide: Boolean) {
        val source = function as zzht
        // The level is shifted down by one to select an output: level 1 uses `zzj`, level 2 and
        // level 5 choose by the two side flags, level 4 uses `zzk`, and any other level, including
        // 3, falls back to `zzi`.
        val target: zzgs = when (level - 1) {
            0 -> source.a_5.zzaW().zzj()
            // For level 2, `serviceSide` wins over `remoteSide`; only when both are false is `zzd`
            // used.
            1 -> if (serviceSide) {
                source.a_5.zzaW().zzc()
            } else if (!remoteSide) {
                source.a_5.zzaW().zzd()
            } else {
                source.a_5.zzaW().zzb()
            }

            3 -> source.a_5.zzaW().zzk()
            4 -> if (serviceSide) {
                source.a_5.zzaW().zzf()
            } else if (remoteSide) {
                source.a_5.zzaW().zze()
            } else {
                source.a_5.zzaW().zzh()
            }

            else -> source.a_5.zzaW().zzi()
        }
        // Up to three arguments are forwarded through the matching overload; with none or more
        // than three, only the message is written and the arguments are dropped.
        when (args.size) {
            1 -> target.zzb(message, args[0])
            2 -> target.zzc(message, args[0], args[1])
            3 -> target.zzd(message, args[0], args[1], args[2])
            else -> target.zza(message)
        }
    }

    fun checkForegroundSession() {
        val tracker = function as zzoc
        // `zzg()` runs before any state is read; `startSession` and `onTimeTick` follow the same
        // order.
        tracker.zzg()
        val service: zzic = tracker.a_5
        // When the check `i` on the current time passes, the flag `l` is set and a session is
        // started straight away if the process is in the foreground.
        if (service.zzd().i(service.zzba().currentTimeMillis())) {
            service.zzd().l.zzb(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; background processes only get
            // the flag set and start a session later through `onTimeTick`.
            if (processInfo.importance == 100) {
                service.zzaW().zzk().zza("Detected application was in foreground")
                startSession(
                    service.zzba().currentTimeMillis(),
                    if (service.zzc().zzp(null, zzfy.zzbe)) service.zzba().elapsedRealtime() else 0L
                )
            }
        }
    }

    fun startSession(timeMillis: Long, elapsedMillis: Long) {
        val tracker = function as zzoc
        tracker.zzg()
        val service: zzic = tracker.a_5
        // Nothing is recorded unless `zzB()` is true, so the flag `l` stays set and a later tick
        // can retry.
        if (service.zzB()) {
            service.zzd().p.zzb(timeMillis)
            val elapsedRealtime = service.zzba().elapsedRealtime()
            service.zzaW().zzk().zzb("Session started, time", elapsedRealtime)
            // The session id is the start time in whole seconds, for example 5999 ms gives id 5;
            // it is stored as the "_sid" user property and in `q`.
            val sessionId = timeMillis / 1000L
            service.zzj().e(timeMillis, sessionId, "auto", "_sid")
            service.zzd().q.zzb(sessionId)
            // Clearing the flag stops `onTimeTick` from starting another session until the check
            // sets it again.
            service.zzd().l.zzb(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            service.zzj().c("auto", "_s", bundle, timeMillis, elapsedMillis)
            val ffrValue = service.zzd().v.zza()
            // The extra "_ssr" event is sent only when a non-empty "_ffr" value is stored, and it
            // carries that value.
            if (!TextUtils.isEmpty(ffrValue)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", ffrValue)
                service.zzj().c("auto", "_ssr", bundle2, timeMillis, elapsedMillis)
            }
        }
    }

    fun onTimeTick(timeMillis: Long, elapsedMillis: Long) {
        val tracker = function as zzoc
        tracker.zzg()
        tracker.b()
        val service: zzic = tracker.a_5
        // The tick time, not the clock, is checked; when it passes, the flag is set and
        // `zzv().c()` runs before the time is stored in `p`.
        if (service.zzd().i(timeMillis)) {
            service.zzd().l.zzb(true)
            service.zzv().c()
        }
        service.zzd().p.zzb(timeMillis)
        // The flag may also be left over from an earlier call where `startSession` did nothing, so
        // a session can start on a tick even when this tick's check failed.
        if (service.zzd().l.zza()) {
            startSession(timeMillis, elapsedMillis)
        }
    }

    /**
     * Applies the same scale-to-interpolation rule as the end of `onTranslationChanged`, for scale
     * changes alone.
     */
    override fun onScaleChanged(view: View) {
        val floatingActionButton = view as FloatingActionButton
        (function as BottomAppBar)
            .T
            .setInterpolation(
                if (floatingActionButton.visibility == View.VISIBLE) {
                    floatingActionButton.scaleY
                } else {
                    0.0f
                }
            )
    }

    override fun getRendererCapabilities_2(): Array<RendererCapabilities> {
        return function as Array<RendererCapabilities>
    }

    /**
     * Reads the meta-data of the service class held in `function`, declared for the given
     * context's package, and returns the registrar class names listed there.
     */
    fun discoverRegistrars(context: Any?): List<String> {
        val applicationContext: Context = context as Context
        val componentDiscoveryService: Class<*> = function as Class<*>
        val bundle = try {
            val packageManager = applicationContext.packageManager
            // A missing PackageManager, missing service info or unknown component all yield a null
            // bundle and thus an empty list, not an exception.
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
                null
            } else {
                val serviceInfo = packageManager.getServiceInfo(
                    ComponentName(applicationContext, componentDiscoveryService),
                    PackageManager.GET_META_DATA
                )
                if (serviceInfo == null) {
                    Log.w(
                        "ComponentDiscovery",
                        (componentDiscoveryService.toString()
                                + " has no service info.")
                    )
                    null
                } else {
                    serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
            null
        }
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            return Collections.emptyList()
        }
        val availableRegistrars: MutableList<String> = ArrayList()
        // A key counts only if its value is exactly
        // "com.google.firebase.components.ComponentRegistrar" and it starts with the 31-character
        // prefix "com.google.firebase.components:".
        for (key: String in bundle.keySet()) {
            if (("com.google.firebase.components.ComponentRegistrar" == bundle[key])
                &&
                key.startsWith("com.google.firebase.components:")
            ) {
                // Dropping the prefix leaves the class name, so
                // "com.google.firebase.components:a.b.Registrar" yields "a.b.Registrar".
                availableRegistrars.add(
                    key.substring(31)
                )
            }
        }
        return availableRegistrars
    }

    override fun a(event: BrokenCreativeEvent) {
        // Forwards the broken-creative event to the wrapped controller through the static `h_2.a`.
        io.bidmachine.rendering.internal.controller.h_2.a(
            function as io.bidmachine.rendering.internal.controller.h_2,
            event
        )
    }

    override fun a(ePhase: io.bidmachine.rendering.internal.controller.e_2) {
        val function = function as io.bidmachine.rendering.internal.controller.b
        io.bidmachine.rendering.internal.k_2.b(function.a, "onAdPhaseLoaded (%s)", ePhase)
        // Wait until every phase controller has loaded.
        val isNotReady =
            (function.g as ConcurrentLinkedQueue<io.bidmachine.rendering.internal.controller.e_2>).any {
                !it.a()
            }
        if (isNotReady) {
            return
        }
        // `j()` runs first, and the mediator `d` is notified only if the state change `f.a(true)`
        // succeeds, so a repeat call does not notify twice.
        function.j()
        val state = function.f
        if (state.a(true)) {
            function.d.b(function)
        }
    }

    override fun a(bitmap: Bitmap) {
        val function = function as ScreenshotAnalysis
        val screenshotBitmapTasks = function.runningTasks

        // A canceled analysis recycles the captured bitmap and stops, so no tasks are created.
        if (function.isCanceled()) {
            ImageUtilsKt.recycleSafely(bitmap)
            return
        }

        val screenshot =
            ImageUtilsKt.createDownscaledBitmapSafely(bitmap, function.downscaleSize)

        // Downscaling may return the same bitmap; the original is recycled only when a new one was
        // made, so the bitmap in use is never recycled.
        if (screenshot != bitmap) {
            ImageUtilsKt.recycleSafely(bitmap)
        }

        // Cancellation is checked again after the possibly slow downscale, this time recycling the
        // downscaled copy.
        if (function.isCanceled()) {
            ImageUtilsKt.recycleSafely(screenshot)
            return
        }

        val screenshotTasks = function.algorithms
        val tasks = screenshotTasks.mapTo(
            ArrayList(screenshotTasks.size)
        ) {
            AlgorithmTask(
                it as io.bidmachine.rendering.internal.detector.brokencreative.algorithm.a_2,
                screenshot,
                androidx.compose.ui.platform.a_2(function, 9),
            )
        }
        // All tasks are added to the running set before any is executed, so the set cannot go
        // empty while tasks are still being scheduled.
        screenshotBitmapTasks.addAll(tasks)
        for (task in tasks) {
            val isAborting = !function.executor.executeSafely(task)
            // A task the executor rejects is removed at once; if it was the last one and the
            // analysis is not canceled, the result is reported here, since no task will report it.
            if (isAborting) {
                // The task could not be scheduled, so it is no longer running.
                screenshotBitmapTasks.remove(task)
                if (screenshotBitmapTasks.isNotEmpty() || function.isCanceled()) {
                    // Other tasks are still running or the analysis was canceled.
                    continue
                }
                // No task is left, so report the result.
                function.onResult.invoke(function.result)
            }
        }
    }

    /**
     * Reports the current result unless the analysis was canceled.
     */
    override fun a() {
        val function = function as ScreenshotAnalysis
        if (function.isCanceled()) {
            return
        }
        function.onResult.invoke(function.result)
    }

    override fun a(
        ePhase: io.bidmachine.rendering.internal.controller.e_2,
        error: io.bidmachine.rendering.model.Error,
    ) {
        val function = function as io.bidmachine.rendering.internal.controller.b
        val adFlowMediator = function.d
        val logTag: Tag = function.a
        io.bidmachine.rendering.internal.k_2.a(logTag, "onAdPhaseFailToLoad (%s) - %s", ePhase, error)
        io.bidmachine.rendering.internal.k_2.b(logTag, "removeAndDestroyAdPhaseController (%s)", ePhase)
        Utils.ifNotNull(
            ePhase,
            mo.a_2(function, 3)
        )
        // The failed phase controller is removed by `c(ePhase)` before `m()` decides whether the
        // ad is already shown.
        function.c(ePhase)
        val isShown = function.m()
        val state = function.f
        // After show, state `c()` reports a "Fail to load after show" error naming the cache type
        // and then calls `h()`; otherwise state `n()` notifies the mediator without an error.
        if (isShown) {
            if (state.c()) {
                Utils.ifNotNull(
                    io.bidmachine.rendering.model.Error(
                        "Fail to load after show (CacheType - " + function.c.cacheType + ") - " + error
                    ),
                    io.bidmachine.a_2(13, function, ePhase)
                )
                function.h()
            } else if (state.n()) {
                adFlowMediator.a(function)
            }
        } else if (state.a(false)) {
            adFlowMediator.a(function, error)
        }
    }

    override fun release() {
        // Release does nothing for any kind.
        when (kind) {
            5 -> {}
        }
    }

    /**
     * [androidx.media3.exoplayer.RendererCapabilitiesList.size]
     */
    override fun size(): Int {
        // Kind 5 reports an empty list without touching the wrapped object; every other kind
        // reports the length of the wrapped array.
        return when (kind) {
            5 -> 0
            else -> (function as Array<*>).size
        }
    }

    override fun onComplete(task: Task<Any>) {
        val helper = function as SignInSession
        val signInRequest = helper.request as SignInRequest
        // This listener runs after the sign-out: a successful sign-out triggers a second sign-in
        // attempt, and a failed one ends the request with error code 4.
        if (task.isSuccessful) {
            Log.d("SignInRequest", "Can't reuse the last signed-in account. Second attempt after sign out.")
            signInRequest.attemptSignIn()
        } else {
            Log.e("SignInRequest", "Can't reuse the last signed-in account and sign out failed.")
            signInRequest.finishWithError(4)
        }
    }

    override fun onFailure(exception: Exception) {
        // Both branches fail the pending TaskCompletionSource with the exception and then pass the
        // request to `HelperFragment.a`; setting an exception on a source that has already
        // completed throws IllegalStateException.
        when (kind) {
            25 -> {
                val saveHelper = function as PendingResult
                saveHelper.completion.setException(exception)
                HelperFragment.a(saveHelper)
            }

            else -> {
                val async = function as TaskRequest
                val taskApi = async.completion as TaskCompletionSource<*>
                taskApi.setException(exception)
                HelperFragment.a(async)
            }
        }
    }

    override fun onError(error: NetworkError) {
        // Any network error reaches the wrapped callback as null, the same value kind 20 passes
        // when the permission or its task list is absent.
        val function = function as Function1<Any?, Any?>
        function(null)
    }

    override fun onSuccess(param: Any?) {
        when (kind) {
            20 -> {
                val permission = param as RenderingTaskPermission?
                val tasks = permission?.response?.eventTasksList
                val tasksInternal = tasks?.let {
                    io.bidmachine.internal.h_2.b(it)
                }
                val function = function as Function1<Any?, Any?>
                function(tasksInternal)
            }

            else -> {
                // Other kinds treat the parameter as the silently signed-in account and finish the
                // wrapped SignInRequest with it.
                val googleSignInAccount = param as GoogleSignInAccount
                Log.d("SignInRequest", "silentSignIn.onSuccess")
                (function as SignInRequest).finishWithAccount(googleSignInAccount)
            }
        }
    }
}
