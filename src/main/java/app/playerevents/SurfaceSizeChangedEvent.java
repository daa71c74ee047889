/*
 * Stores a width, a height and an untyped event time, and on invoke casts both the event time and
 * the listener to the AnalyticsListener types of the package that kind picks, then reports the new
 * surface size. The class implements the androidx.media3 and com.google.android.exoplayer2
 * ListenerSet.Event interfaces, while its kind 0 path uses io.bidmachine.media3 types.
 */
package app.playerevents;

import androidx.media3.common.util.ListenerSet;

// Forwards a surface size change to an AnalyticsListener of one of three player libraries;
// `kind` selects the library.
public final class SurfaceSizeChangedEvent
    implements ListenerSet.Event,
        com.google.android.exoplayer2.util.ListenerSet.Event {
  public final Object eventTime;
  public final int height;
  public final int kind;
  public final int width;

  /**
   * eventTime must be an EventTime of the package kind selects: 0 for io.bidmachine.media3, 1 for
   * androidx.media3 and any other value for exoplayer2; width and height pass through unchecked.
   */
  public SurfaceSizeChangedEvent(int width, int height, int kind, Object eventTime) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.kind) {
      case 0:
        io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime =
            (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime;
        ((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener)
            .onSurfaceSizeChanged(eventTime, this.width, this.height);
        return;
      case 1:
        androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 =
            (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime;
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener)
            .onSurfaceSizeChanged(eventTime2, this.width, this.height);
        return;
      default:
        com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime3 =
            (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime;
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener)
            .onSurfaceSizeChanged(eventTime3, this.width, this.height);
        return;
    }
  }
}
