/*
 * Carries an event time and a MediaMetadata and, on invoke, reports a media or playlist metadata
 * change to an io.bidmachine.media3 AnalyticsListener. The listener must be of that package's
 * type, or the cast fails.
 */
package app.playerevents;

import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards a metadata change to an AnalyticsListener; `kind` selects the callback.
public final class MetadataChangedEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final MediaMetadata mediaMetadata;
  public final int kind;

  public MetadataChangedEvent(EventTime eventTime, MediaMetadata mediaMetadata, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.mediaMetadata = mediaMetadata;
  }

  @Override
  public final void invoke(Object obj) {
    // Kind 0 means media item metadata; every other value means playlist metadata.
    switch (this.kind) {
      case 0:
        MediaMetadata mediaMetadata = this.mediaMetadata;
        ((AnalyticsListener) obj).onMediaMetadataChanged(this.eventTime, mediaMetadata);
        return;
      default:
        MediaMetadata mediaMetadata2 = this.mediaMetadata;
        ((AnalyticsListener) obj).onPlaylistMetadataChanged(this.eventTime, mediaMetadata2);
        return;
    }
  }
}
