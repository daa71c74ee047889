/*
 * Wraps a MediaMetadata value and its event time as a ListenerSet event that reports either
 * playlist metadata or media item metadata to each AnalyticsListener.
 */
package app.player.events;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class MetadataChangedEvent implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public MetadataChangedEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 routes to the playlist callback and any other eventType reaches the media metadata
        // callback, so the same metadata object can carry either meaning.
        switch (this.eventType) {
            case 0: {
                ((AnalyticsListener) listener).onPlaylistMetadataChanged(this.eventTime, this.metadata);
                return;
            }
            default: {
                ((AnalyticsListener) listener).onMediaMetadataChanged(this.eventTime, this.metadata);
                return;
            }
        }
    }
}
