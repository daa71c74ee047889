package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.MediaLoadData;

// Forwards media load data to an AnalyticsListener; `kind` selects the callback.
public final class MediaLoadEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final MediaLoadData mediaLoadData;
  public final int kind;

  public MediaLoadEvent(EventTime eventTime, MediaLoadData mediaLoadData, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void invoke(Object listener) {
    // Kind 0 reports discarded upstream data and any other value a downstream format change. The
    // listener must be an AnalyticsListener.
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener).onUpstreamDiscarded(this.eventTime, this.mediaLoadData);
        return;
      default:
        ((AnalyticsListener) listener).onDownstreamFormatChanged(this.eventTime, this.mediaLoadData);
        return;
    }
  }
}
