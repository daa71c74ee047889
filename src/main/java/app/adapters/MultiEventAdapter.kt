/*
 * Routes many unrelated single-method callback interfaces through one class that holds an untyped
 * target and an integer kind. Each override casts target to the type that callback needs, so an
 * instance only works for the interfaces matching what it was built with; a wrong pairing fails
 * with ClassCastException when the callback fires. Where several interfaces share a method name
 * (invoke, get), kind chooses which cast and which listener method run. The class keeps no state
 * beyond its two constructor values, so one instance can be called repeatedly.
 */
package app.adapters

import androidx.browser.trusted.TrustedWebActivityServiceConnection
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaMetadata
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList

import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.util.ParsableByteArray
import io.bidmachine.media3.container.ReorderingSeiMessageQueue
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.preload.PreloadException
import io.bidmachine.media3.exoplayer.source.preload.PreloadManagerListener
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil
import io.bidmachine.media3.exoplayer.trackselection.b_2
import io.bidmachine.media3.extractor.CeaUtil
import io.bidmachine.media3.extractor.ts.SeiReader
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue

import kotlinx.coroutines.CompletableDeferred

import logging.Logger2
import browser.ConnectionHolder

// One adapter for many single-method callbacks; `kind` selects the behaviour where several share a method.
class MultiEventAdapter(val target: Any?, val kind: Int) :
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    LazyValue<String>,
    RequirementsWatcher.Listener,
    CacheWriter.ProgressListener,
    io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    OnCompleteListener<Any?>,
    CallbackToFutureAdapter.Resolver<TrustedWebActivityServiceConnection>,
    ProgressiveMediaExtractor.Factory,
    DefaultTrackSelector.TrackInfo.Factory<b_2>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    ReorderingSeiMessageQueue.SeiConsumer,
    androidx.media3.common.util.ListenerSet.Event<Any?> {

    /**
     * Branches on the holder's integer state. State 0 adds the completer to the holder's list,
     * where it stays pending. State 1 sets it at once with the bound service. States 2 and any
     * unknown value log a warning and return null. State 3 rethrows the holder's stored
     * cancellation exception. Only the 0 and 1-with-service paths return a label such as
     * "ConnectionHolder, state = 1"; on the null returns the completer is failed with an exception.
     */
    @Throws(Exception::class)
    override fun attachCompleter(
        completer: CallbackToFutureAdapter.Completer<TrustedWebActivityServiceConnection>
    ): Any? {
        val holder = this.target as ConnectionHolder
        val state = holder.state
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        throw holder.cancellationException
                    }
                    Logger2.warn("Connection state is invalid")
                    completer.setException(IllegalStateException("Connection state is invalid"))
                    return null
                }
                Logger2.warn("Service has been disconnected.")
                completer.setException(IllegalStateException("Service has been disconnected."))
                return null
            }
            // State 1 is expected to carry a service; if it is null, a warning is logged and the
            // completer is not set with null.
            val service = holder.service
            if (service == null) {
                Logger2.warn("ConnectionHolder state is incorrect.")
                completer.setException(IllegalStateException("ConnectionHolder state is incorrect."))
                return null
            }
            completer.set(service)
        } else {
            holder.completers.add(completer)
        }
        return "ConnectionHolder, state = " + holder.state
    }

    /**
     * Passes the payload and its timestamp to CeaUtil together with the reader's field c, which is
     * read on each call, so its current value is used.
     */
    override fun consume(timeUs: Long, buffer: ParsableByteArray) {
        CeaUtil.consume(
            timeUs,
            buffer,
            (this.target as SeiReader).c
        )
    }

    /**
     * Builds one b_2 per track in the group, pairing track i with indices[i], so indices must be
     * at least group.length long or the loop throws. For a group of 3 tracks the list holds
     * entries for tracks 0, 1 and 2 in that order, each sharing rendererIndex and the same
     * parameters.
     */
    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        indices: IntArray
    ): List<b_2> {
        val parameters = this.target as DefaultTrackSelector.Parameters
        DefaultTrackSelector.i
        val builder = ImmutableList.builder<b_2>()
        for (trackIndex in 0 until group.length) {
            builder.add(b_2(rendererIndex, group, trackIndex, parameters, indices[trackIndex]))
        }
        return builder.build()
    }

    /**
     * Group, tracks and type come from the definition, and the last argument comes from the
     * factory's field a, so every selection made through one factory shares that value.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = this.target as RandomTrackSelection.Factory
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a)
    }

    /**
     * The PlayerId is ignored; each call wraps the same extractors factory in a new
     * BundledExtractorsAdapter.
     */
    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor {
        val extractorsFactory = this.target as ExtractorsFactory
        return BundledExtractorsAdapter(extractorsFactory)
    }

    /**
     * Kinds 8, 9 and 10 label scale types, task names and view component types; every other kind
     * treats target as an event name. The string is built on each call, so a ScaleType constant X
     * gives "Unsupported ScaleType - X".
     */
    override fun get(): String =
        when (this.kind) {
            8 -> "Unsupported ScaleType - " + (this.target as Rendering.Image.ScaleType).name
            9 -> "Unsupported TaskName - " + (this.target as Rendering.Phase.Event.Task.TaskName).name
            10 -> "Unsupported ViewComponentType - " +
                (this.target as Rendering.Phase.ViewComponent.ViewComponentType).name
            else -> "Unsupported EventName - " + (this.target as Rendering.Phase.Event.EventName).name
        }

    /**
     * Delivers one stored value to one listener. Kinds 0 to 6 go to the exoplayer2
     * Player.Listener, kinds 15 and 16 go to the preload manager listener, and kinds 24 to 28 go
     * to the media3 Player.Listener. Any unlisted kind falls through to the media3 onMetadata
     * branch, so target must then be a media3 Metadata.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            0 -> {
                val attributes = target as AudioAttributes
                (listener as Player.Listener).onAudioAttributesChanged(attributes)
            }

            1 -> {
                val parameters = target as TrackSelectionParameters
                (listener as Player.Listener).onTrackSelectionParametersChanged(parameters)
            }

            2 -> {
                val group = target as CueGroup
                (listener as Player.Listener).onCues(group)
            }

            // The metadata is read from the holder's a at dispatch time, not when the adapter was
            // built.
            3 -> {
                val holder = target as com.google.android.exoplayer2.a_2
                (listener as Player.Listener).onMediaMetadataChanged(holder.a.Q)
            }

            4 -> {
                val metadata = target as Metadata
                (listener as Player.Listener).onMetadata(metadata)
            }

            5 -> {
                val info = target as DeviceInfo
                (listener as Player.Listener).onDeviceInfoChanged(info)
            }

            6 -> {
                val size = target as VideoSize
                (listener as Player.Listener).onVideoSizeChanged(size)
            }

            // Reports completion by the source's media item rather than by the source itself.
            15 -> {
                val source = target as MediaSource
                (listener as PreloadManagerListener).onCompleted(source.mediaItem)
            }

            16 -> {
                val exception = target as PreloadException
                (listener as PreloadManagerListener).onError(exception)
            }

            24 -> {
                val metadata = target as MediaMetadata
                val mediaListener = listener as androidx.media3.common.Player.Listener
                androidx.media3.exoplayer.e.C0
                mediaListener.onMediaMetadataChanged(metadata)
            }

            25 -> {
                val attributes = target as androidx.media3.common.AudioAttributes
                val mediaListener = listener as androidx.media3.common.Player.Listener
                androidx.media3.exoplayer.e.C0
                mediaListener.onAudioAttributesChanged(attributes)
            }

            26 -> {
                val parameters = target as androidx.media3.common.TrackSelectionParameters
                val mediaListener = listener as androidx.media3.common.Player.Listener
                androidx.media3.exoplayer.e.C0
                mediaListener.onTrackSelectionParametersChanged(parameters)
            }

            27 -> {
                val group = target as androidx.media3.common.text.CueGroup
                (listener as androidx.media3.common.Player.Listener).onCues(group)
            }

            28 -> {
                val holder = target as androidx.media3.exoplayer.c_2
                (listener as androidx.media3.common.Player.Listener).onMediaMetadataChanged(holder.a.T)
            }

            else -> {
                val metadata = target as androidx.media3.common.Metadata
                (listener as androidx.media3.common.Player.Listener).onMetadata(metadata)
            }
        }
    }

    /**
     * Carries a Play services Task result into a coroutine Deferred. A failure takes precedence
     * over cancellation, and a canceled task with no exception cancels the deferred. Only a
     * successful task has its result read, because reading result on a failed task throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val deferred = this.target as CompletableDeferred<Any?>
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                deferred.cancel()
                return
            }
            deferred.complete(task.result)
            return
        }
        deferred.completeExceptionally(exception)
    }

    /**
     * Converts cache progress to a percentage. An unknown (-1) or zero request length reports -1
     * and skips the division; 250 of 1000 bytes cached reports 25.0. If the downloader's listener
     * f is null, the update is dropped.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val progressListener: Downloader.ProgressListener =
            (this.target as ProgressiveDownloader).f ?: return
        progressListener.onProgress(
            requestLength,
            bytesCached,
            if (requestLength != -1L && requestLength != 0L) bytesCached * 100.0f / requestLength else -1.0f
        )
    }

    /**
     * Passes the watcher and the bitmask of unmet requirements straight to the manager's b.
     */
    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, notMetRequirements: Int) {
        val manager = this.target as DownloadManager
        DownloadManager.DEFAULT_MAX_PARALLEL_DOWNLOADS
        manager.b(watcher, notMetRequirements)
    }

    /**
     * Maps a time in microseconds to a FLAC sample number, so the binary search works in sample
     * units.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long =
        (this.target as FlacStreamMetadata).getSampleNumber(timeUs)

    /**
     * This overload and the next differ only in the FlagSet type. Each wraps the flags in its own
     * library's Player.Events and passes the target player as the event source.
     */
    override fun invoke(listener: Any?, set: FlagSet) {
        val player = target as SimpleBasePlayer
        (listener as io.bidmachine.media3.common.Player.Listener)
            .onEvents(player, io.bidmachine.media3.common.Player.Events(set))
    }

    override fun invoke(listener: Any?, set: com.google.android.exoplayer2.util.FlagSet) {
        val player = target as com.google.android.exoplayer2.SimpleBasePlayer
        (listener as Player.Listener).onEvents(player, Player.Events(set))
    }
}
