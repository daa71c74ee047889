/*
 * Wraps an audio track configuration and its event time as a ListenerSet event that tells each
 * AnalyticsListener either that the track was initialized or that it was released.
 */
package app.player.events;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackConfigEvent implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackConfigEvent(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.config = audioTrackConfig;
    }

    @Override
    public final void invoke(Object listener) {
        // Code 0 means initialization; any other value is reported as a release, so a caller must
        // pass exactly 0 to reach the initialized callback.
        switch (this.eventType) {
            case 0: {
                ((AnalyticsListener) listener).onAudioTrackInitialized(this.eventTime, this.config);
                return;
            }
            default: {
                ((AnalyticsListener) listener).onAudioTrackReleased(this.eventTime, this.config);
                return;
            }
        }
    }
}
