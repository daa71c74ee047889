package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards video frame statistics to an AnalyticsListener; `kind` selects the callback.
public final class VideoFrameEvent implements ListenerSet.Event {
  public final long time;
  public final int frameCount;
  public final EventTime eventTime;
  public final int kind;

  /**
   * The argument order picks the callback: int then long gives kind 1, dropped frames.
   */
  public VideoFrameEvent(EventTime eventTime, int i, long j) {
    this.kind = 1;
    this.eventTime = eventTime;
    this.frameCount = i;
    this.time = j;
  }

  @Override
  public final void invoke(Object obj) {
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) obj)
            .onVideoFrameProcessingOffset(this.eventTime, this.time, this.frameCount);
        return;
      default:
        ((AnalyticsListener) obj)
            .onDroppedVideoFrames(this.eventTime, this.frameCount, this.time);
        return;
    }
  }

  /**
   * Long then int gives kind 0, processing offset. The same two fields swap places in the call.
   */
  public VideoFrameEvent(EventTime eventTime, long j, int i) {
    this.kind = 0;
    this.eventTime = eventTime;
    this.time = j;
    this.frameCount = i;
  }
}
