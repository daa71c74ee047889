/*
 * Reports either dropped video frames or a frame processing offset to a media3 AnalyticsListener,
 * and which one is fixed by the constructor used.
 */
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
   * The int-then-long order selects kind 1, dropped frames: new VideoFrameEvent(t, 3, 250L)
   * reports 3 dropped frames with 250 as the elapsed time. Two int literals match both
   * constructors and do not compile.
   */
  public VideoFrameEvent(EventTime eventTime, int frameCount, long time) {
    this.kind = 1;
    this.eventTime = eventTime;
    this.frameCount = frameCount;
    this.time = time;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener)
            .onVideoFrameProcessingOffset(this.eventTime, this.time, this.frameCount);
        return;
      default:
        ((AnalyticsListener) listener)
            .onDroppedVideoFrames(this.eventTime, this.frameCount, this.time);
        return;
    }
  }

  /**
   * The long-then-int order selects kind 0, passing time as the processing offset and frameCount
   * as the frame count.
   */
  public VideoFrameEvent(EventTime eventTime, long time, int frameCount) {
    this.kind = 0;
    this.eventTime = eventTime;
    this.time = time;
    this.frameCount = frameCount;
  }
}
