/*
 * One general-purpose callback object whose behaviour depends on the interface it is used through:
 * as a listener event it casts its two untyped slots to the argument types of the
 * AnalyticsListener method picked by kind; as an iteration-finished event it builds an Events
 * bundle for onEvents; as a future resolver it links a coroutine Deferred to a completer; and as a
 * lazy value it formats a failure message. The creator must store objects that match the intended
 * role, because every path casts first and second without checks and a mismatch throws
 * ClassCastException only when the method runs.
 */
package app.player.events;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.future.FutureCompletionCallback;
import app.waterfall.WaterfallRequest;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import kotlinx.coroutines.Deferred;

public final class ForwardingEvent implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event,
        io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent, CallbackToFutureAdapter.Resolver {

    /**
     * first and second hold whatever the chosen role needs; their meaning is defined only by the
     * casts in each method below.
     */
    public final Object first;
    public final Object second;
    /**
     * kind is read only by invoke(Object); the other interface methods ignore it.
     */
    public final int kind;

    public ForwardingEvent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = (Deferred) this.first;
        // These getClass calls throw NullPointerException at once if the Deferred or the completer
        // is null, before any handler is attached.
        deferred.getClass();
        completer.getClass();
        deferred.invokeOnCompletion(new FutureCompletionCallback(completer, deferred));
        return this.second;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get_2() {
        WaterfallRequest request = (WaterfallRequest) this.first;
        String reason = (String) this.second;
        return "(" + request.name + ") onWaterfallRequestFail - " + reason;
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 targets the androidx media3 listener; every other kind targets the
        // AnalyticsListener from the other imported media3 package, and the listener passed in
        // must be of the matching type.
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                TrackSelectionParameters trackSelectionParameters = (TrackSelectionParameters) this.second;
                ((AnalyticsListener) listener).onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
                return;
            }
            // Kinds 1 and 4, and any unlisted value such as 12 or -1, all report available
            // commands, so first must be an EventTime and second a Player.Commands.
            case 1:
            case 4:
            default: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                Player.Commands commands = (Player.Commands) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onAvailableCommandsChanged(eventTime, commands);
                return;
            }
            case 2: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                CueGroup cueGroup = (CueGroup) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onCues(eventTime, cueGroup);
                return;
            }
            case 3: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                // Both onVideoSizeChanged overloads are called in turn, so a listener overriding
                // either form receives the change; the five-argument form gets width, height, 0 as
                // the third integer and the pixel ratio, for example 1920, 1080, 0, 1.0f.
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
                analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, 0, videoSize.pixelWidthHeightRatio);
                return;
            }
            case 5: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                PlaybackParameters playbackParameters = (PlaybackParameters) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onPlaybackParametersChanged(eventTime, playbackParameters);
                return;
            }
            case 6: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                Tracks tracks = (Tracks) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onTracksChanged(eventTime, tracks);
                return;
            }
            case 7: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                Metadata metadata = (Metadata) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onMetadata(eventTime, metadata);
                return;
            }
            case 8: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                DeviceInfo deviceInfo = (DeviceInfo) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onDeviceInfoChanged(eventTime, deviceInfo);
                return;
            }
            case 9: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                io.bidmachine.media3.common.TrackSelectionParameters trackSelectionParameters = (io.bidmachine.media3.common.TrackSelectionParameters) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
                return;
            }
            case 10: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                AudioAttributes audioAttributes = (AudioAttributes) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onAudioAttributesChanged(eventTime, audioAttributes);
                return;
            }
            // Kind 11 passes a raw List to the list-based onCues overload, whereas kind 2 passes a
            // CueGroup to the other overload.
            case 11: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;
                List list = (List) this.second;
                ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onCues(eventTime, list);
                return;
            }
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flagSet) {
        DefaultAnalyticsCollector defaultAnalyticsCollector = (DefaultAnalyticsCollector) this.first;
        Player player = (Player) this.second;
        ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener).onEvents(player, new io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.Events(flagSet, defaultAnalyticsCollector.e));
    }
}
