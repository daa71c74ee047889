/*
 * Packages one deferred callback delivery as a Runnable, so a caller can post it to a thread and
 * have it fire later there. The constructor captures an integer kind and three untyped payload
 * slots. run switches on kind and casts each slot to the types that branch expects before calling
 * a listener, SDK helper or URL opener. Nothing is checked at construction, so a kind paired with
 * payloads of the wrong types fails with a ClassCastException only once run executes.
 */
package dispatch

import android.content.Context
import android.net.Uri
import android.util.Pair

import androidx.media3.exoplayer.drm.DrmSessionEventListener

import com.google.common.collect.ImmutableList
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.downloader.e
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.downloader.l_2
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.t_2

import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.VideoFrameProcessingException
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.util.Assertions
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.n
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import io.bidmachine.media3.exoplayer.video.VideoSink
import io.bidmachine.media3.exoplayer.video.g_2
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.internal.o_2
import io.bidmachine.rendering.model.ClickData
import io.bidmachine.util.Executable
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.Error
import io.bidmachine.util.findEndpointAndOpenUrl
import io.bidmachine.util.openUrlWithPostback
import io.bidmachine.util.network.NetworkUtils
import io.bidmachine.util.viewabilitytracker.model.ActionEvent

import media.DrmHolder

class CallbackRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {
    /**
     * Fixes kind at 13, which matches no branch, so run takes the else branch and opens the Uri's
     * string form through findEndpointAndOpenUrl.
     */
    constructor(owner: o_2, context: Context, uri: Uri, callback: Executable) : this(13, context, uri, callback)

    // kind selects which of the captured callbacks this runnable delivers
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // The dispatcher supplies the window index and media period id, and third carries
                // the exception, so the listener gets the error tagged with its period.
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (second as DrmSessionEventListener).onDrmSessionManagerError(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    third as Exception,
                )
            }
            1 -> {
                val videoSink = first as g_2
                (second as VideoSink.Listener).onVideoSizeChanged(videoSink, third as VideoSize)
            }
            2 -> {
                val videoSink = first as g_2
                val listener = second as VideoSink.Listener
                val error = third as VideoFrameProcessingException
                // The raw processing error is wrapped in a VideoSinkException. checkStateNotNull
                // throws IllegalStateException when videoSink.e is null, and in that case the
                // listener is never called.
                listener.onError(
                    videoSink,
                    VideoSink.VideoSinkException(error, Assertions.checkStateNotNull(videoSink.e)),
                )
            }
            3 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                // castNonNull performs no runtime check, and third may be null because the
                // evaluation is declared nullable.
                Util.castNonNull(dispatcher.b).onVideoInputFormatChanged(
                    second as Format,
                    third as DecoderReuseEvaluation?,
                )
            }
            4 -> {
                val player = first as n
                val builder = second as ImmutableList.Builder<MediaSource.MediaPeriodId>
                // The builder is built only here, so the list holds whatever entries the builder
                // contains when the runnable executes, not when it was created.
                player.c.updateMediaPeriodQueueInfo(builder.build(), third as MediaSource.MediaPeriodId)
            }
            5 -> {
                val holder = first as DrmHolder
                val pair = second as Pair<*, *>
                // The Pair carries the window index in first and a nullable media period id in
                // second, and they become the listener's first two arguments.
                holder.parent.eventListener.onDrmSessionManagerError(
                    pair.first as Int,
                    pair.second as MediaSource.MediaPeriodId?,
                    third as Exception,
                )
            }
            6 -> {
                AnalyticsClient.b(
                    first as Sdk.SDKError.Reason,
                    second as String,
                    third as t_2?,
                )
            }
            7 -> {
                val ad = first as FullScreenAd
                val event = second as ActionEvent
                // The safe call skips delivery when ad.c is null, so the event is dropped; third
                // may be null.
                ad.c?.onViewabilityEvent(ad, event, third as Error?)
            }
            8 -> {
                i_2.a(
                    first as i_2,
                    second as l_2,
                    third as e,
                )
            }
            9 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                Util.castNonNull(dispatcher.b).onAudioInputFormatChanged(
                    second as Format,
                    third as DecoderReuseEvaluation?,
                )
            }
            10 -> {
                val view = first as AdView
                val event = second as ActionEvent
                view.m?.onViewabilityEvent(view, event, third as Error?)
            }
            11 -> {
                val view = first as AdView
                val component = second as SystemComponent
                // Unlike the viewability branches, third must be a non-null ClickData or the cast
                // throws.
                view.m?.onAdClicked(view, component, third as ClickData)
            }
            // The string is resolved through NetworkUtils.findEndpoint before it is opened,
            // whereas the else branch passes the raw Uri string to findEndpointAndOpenUrl.
            12 -> {
                (first as Context).openUrlWithPostback(
                    NetworkUtils.findEndpoint(second as String),
                    third as Executable,
                )
            }
            else -> {
                (first as Context).findEndpointAndOpenUrl(
                    (second as Uri).toString(),
                    third as Executable,
                )
            }
        }
    }
}
