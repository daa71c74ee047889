/*
 * Holds one analytics event and, when a ListenerSet calls invoke for a listener, passes its stored
 * values to onAudioUnderrun or onBandwidthEstimate of the media3 AnalyticsListener. All fields are
 * final and set once, so one instance can be delivered to many listeners unchanged.
 */
package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards an audio underrun or a bandwidth estimate to an AnalyticsListener; `kind` selects which.
public final class BandwidthEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final int kind;
  public final long totalBytesLoaded;
  public final int totalLoadTimeMs;
  public final long timeToFirstByteEstimateUs;

  /**
   * The int load time comes before the byte count here, and both callbacks receive the int and the
   * two longs in that same positional order.
   */
  public BandwidthEvent(
      EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long timeToFirstByteEstimateUs, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.totalLoadTimeMs = totalLoadTimeMs;
    this.totalBytesLoaded = totalBytesLoaded;
    this.timeToFirstByteEstimateUs = timeToFirstByteEstimateUs;
  }

  @Override
  public final void invoke(Object listener) {
    // Kind 0 means underrun; every other value, negatives included, falls to the bandwidth
    // estimate callback.
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener)
            .onAudioUnderrun(
                this.eventTime, this.totalLoadTimeMs, this.totalBytesLoaded, this.timeToFirstByteEstimateUs);
        return;
      default:
        ((AnalyticsListener) listener)
            .onBandwidthEstimate(
                this.eventTime, this.totalLoadTimeMs, this.totalBytesLoaded, this.timeToFirstByteEstimateUs);
        return;
    }
  }
}
