/*
 * Implements many single-method callback interfaces in one class, each reading payload as the type
 * that callback needs. Methods shared by several interfaces (execute, get_2, handle and the
 * one-argument invoke) branch on kind to decide what payload holds; the other methods ignore kind.
 * Each payload must therefore be paired with the right kind and the interface it is used through,
 * because every branch casts payload unchecked and a mismatch throws ClassCastException only when
 * the callback fires.
 */
package telemetry

import android.database.Cursor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.vungle.ads.internal.ui.view.m_2
import io.bidmachine.media3.decoder.DecoderOutputBuffer
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.source.BundledExtractorsAdapter
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.text.SubtitleOutputBuffer
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.utils.lazy.LazyValue
import kotlinx.coroutines.CompletableDeferred
import codec.CodecScorer
import location.BucketState
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import persistence.AppEventQueue
import persistence.ShowEventCollector
import subtitles.CueDecoder
import subtitles.CueOutputBuffer
import twa.ServiceConnectionHolder
import java.util.HashMap
import java.util.HashSet

// One class serving many callbacks; kind selects which one an instance stands for.
class TelemetryCallback(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : LazyValue,
    CallbackToFutureAdapter.Resolver<Any?>,
    com.vungle.ads.internal.ui.view.b,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    SynchronizationGuard.CriticalSection<Any?>,
    ProgressiveMediaExtractor.Factory,
    EventSource.Factory,
    AppEventQueue,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    CodecScorer,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    Deferred.DeferredHandler<Any?>,
    OnCompleteListener<Any?>,
    CancellationSignal.OnCancelListener {

    /**
     * Scores 1 when the codec can functionally handle the format held in payload and 0 otherwise,
     * so supporting codecs rank above the rest.
     */
    override fun score(value: Any?): Int {
        val format = payload as Format
        val codecInfo = value as MediaCodecInfo
        return if (codecInfo.isFormatFunctionallySupported(format)) 1 else 0
    }

    /**
     * Reads each cursor row as an id in column 0 and two strings in columns 1 and 2, grouping the
     * collectors by id into the shared map; it fills the map in place and returns nothing.
     */
    override fun apply(receiver: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = payload as HashMap<Long, HashSet<ShowEventCollector>>
        val cursor = receiver as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // Rows sharing an id land in one set: two rows with id 7 give one entry whose set
            // holds both collectors.
            val set = map.getOrPut(id) { HashSet() }
            set.add(ShowEventCollector(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * Resolves the completer from the connection holder's state; the returned string only labels
     * the future, and null means no label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val holder = payload as ServiceConnectionHolder
        return when (holder.state) {
            // State 0 queues the completer so it can be completed once the connection is set up.
            0 -> {
                holder.pendingCompleters.add(completer)
                "ConnectionHolder, state = ${holder.state}"
            }

            1 -> {
                val connection = holder.connection
                // A holder in state 1 with no connection is inconsistent, so the completer is left
                // untouched and only a warning is logged.
                if (connection == null) {
                    Logger2.w("ConnectionHolder state is incorrect.")
                    null
                } else {
                    completer.set(connection)
                    "ConnectionHolder, state = ${holder.state}"
                }
            }

            2 -> {
                Logger2.w("Service has been disconnected.")
                null
            }

            // State 3 rethrows the stored failure; if none is stored, the non-null assertion
            // throws NullPointerException instead.
            3 -> {
                throw holder.failure!!
            }

            else -> {
                Logger2.w("Connection state is invalid")
                null
            }
        }
    }

    /**
     * Wraps the extractors factory from payload in a bundled adapter; the player id is not used.
     */
    override fun createProgressiveMediaExtractor(id: PlayerId?): ProgressiveMediaExtractor {
        val factory = payload as ExtractorsFactory
        return BundledExtractorsAdapter(factory)
    }

    /**
     * Runs under the synchronization guard: kind 4 loads client metrics, 5 resets them through the
     * uploader, 6 cleans up the event store, and any other kind reschedules work.
     */
    override fun execute(): Any? {
        return when (kind) {
            4 -> (payload as ClientHealthMetricsStore).loadClientMetrics()
            5 -> {
                (payload as Uploader).i.resetClientMetrics()
                null
            }

            6 -> (payload as EventStore).cleanUp()
            else -> {
                // For example, three active contexts yield three schedule calls, each passed the
                // value 1.
                val initializer = payload as WorkInitializer
                val contexts: Iterable<TransportContext> = initializer.b.loadActiveContexts()
                for (ctx in contexts) {
                    initializer.c.schedule(ctx, 1)
                }
                null
            }
        }
    }

    /**
     * Builds the error text for an unsupported enum constant, with kind picking the enum type;
     * kind 24 with constant FILL gives "Unsupported ScaleType - FILL", and kinds other than 0, 24,
     * 25 and 26 read payload as an EventName.
     */
    override fun get_2(): Any? {
        return when (kind) {
            0 -> "Unsupported LifecycleState - ${(payload as LifecycleMetric.LifecycleState).name}"
            24 -> "Unsupported ScaleType - ${(payload as Rendering.Image.ScaleType).name}"
            25 -> "Unsupported TaskName - ${(payload as Rendering.Phase.Event.Task.TaskName).name}"
            26 ->
                "Unsupported ViewComponentType - ${
                    (payload as Rendering.Phase.ViewComponent.ViewComponentType).name
                }"

            else -> "Unsupported EventName - ${(payload as Rendering.Phase.Event.EventName).name}"
        }
    }

    /**
     * Runs once the deferred dependency becomes available; provider is asserted non-null, so a
     * null provider throws NullPointerException.
     */
    override fun handle(provider: Provider<Any?>?) {
        when (kind) {
            22 -> {
                val proxy = payload as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                // Kind 22 hands the native component to the proxy so later calls reach the real
                // implementation.
                proxy.b.set(provider!!.get() as CrashlyticsNativeComponent)
            }
            else -> {
                val listener = payload as CrashlyticsRemoteConfigListener
                (provider!!.get() as FirebaseRemoteConfigInterop)
                    .registerRolloutsStateSubscriber("firebase", listener)
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    /**
     * Forwards one listener event, with kind choosing both the callback and how payload is read;
     * any kind outside 13 to 19 is treated as a video size change.
     */
    override fun invoke(player: Any?) {
        when (kind) {
            13 -> {
                val metadata = payload as MediaMetadata
                (player as Player.Listener).onMediaMetadataChanged(metadata)
            }
            14 -> {
                val audioAttributes = payload as AudioAttributes
                (player as Player.Listener).onAudioAttributesChanged(audioAttributes)
            }
            15 -> {
                val parameters = payload as TrackSelectionParameters
                (player as Player.Listener).onTrackSelectionParametersChanged(parameters)
            }
            16 -> {
                val cueGroup = payload as CueGroup
                (player as Player.Listener).onCues(cueGroup)
            }
            17 -> {
                // Kind 17 reads the media metadata out of a state object instead of receiving it
                // directly.
                val state = payload as com.google.android.exoplayer2.a_2
                (player as Player.Listener).onMediaMetadataChanged(state.a.Q)
            }
            18 -> {
                val metadata = payload as Metadata
                (player as Player.Listener).onMetadata(metadata)
            }
            19 -> {
                val deviceInfo = payload as DeviceInfo
                (player as Player.Listener).onDeviceInfoChanged(deviceInfo)
            }
            else -> {
                val videoSize = payload as VideoSize
                (player as Player.Listener).onVideoSizeChanged(videoSize)
            }
        }
    }

    /**
     * Opens a server-sent event stream on the client in payload, starting the connection before
     * the source is returned.
     */
    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        val client = payload as OkHttpClient
        val finalRequest =
            if (request.header("Accept") != null) {
                request
            } else {
                request.newBuilder().addHeader("Accept", "text/event-stream").build()
            }
        val source = RealEventSource(finalRequest, listener)
        source.connect(client)
        return source
    }

    /**
     * Tears down a location request once: the cancelled flag is checked and set under the state's
     * lock, so a second cancel returns early and the teardown never runs twice.
     */
    override fun onCancel() {
        val state = payload as BucketState
        synchronized(state) {
            if (state.cancelled) return
            state.cancelled = true
        }
        // Clearing the callback first means no result is delivered after cancellation, even if an
        // update is in flight.
        state.callback = null
        state.locationManager.removeUpdates(state)
        val timeoutRunnable = state.timeoutRunnable
        // The timeout is removed from its handler and cleared, so it cannot fire after cancel.
        if (timeoutRunnable != null) {
            state.timeoutHandler.removeCallbacks(timeoutRunnable)
            state.timeoutRunnable = null
        }
    }

    /**
     * Bridges a finished task into the deferred in payload; the exception is checked first, so a
     * failed task completes exceptionally without consulting its cancel flag.
     */
    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val deferred = payload as CompletableDeferred<Any?>
        val exception = task.exception
        if (exception == null) {
            // A cancelled task with no exception cancels the deferred; only a successful task
            // passes its result on.
            if (task.isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(task.result)
            }
        } else {
            deferred.completeExceptionally(exception)
        }
    }

    /**
     * Returns a used output buffer to the decoder's pool; it is cleared first so a reused buffer
     * carries no earlier cues.
     */
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        val decoder = payload as CueDecoder
        // Buffers of any other type than CueOutputBuffer throw ClassCastException here.
        val output: SubtitleOutputBuffer = buffer as CueOutputBuffer
        output.clear()
        decoder.availableOutputBuffers.add(output)
    }

    /**
     * Passes the map to the static helper together with payload as its receiver.
     */
    override fun a(map: Map<*, *>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            payload as com.mbridge.msdk.config.component.info.provider.a_2,
            map,
        )
    }

    /**
     * Forwards both floats to the static helper with payload as its receiver.
     */
    override fun a(f1: Float, f2: Float) {
        m_2.a(payload as m_2, f1, f2)
    }

    /**
     * Wraps the changed-flag set as player events and reports them with the player held in payload
     * as the source.
     */
    override fun invoke(player: Any?, set: FlagSet) {
        val events = Player.Events(set)
        val listener = payload as SimpleBasePlayer
        (player as Player.Listener).onEvents(listener, events)
    }
}
