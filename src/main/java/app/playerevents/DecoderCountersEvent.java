/*
 * Wraps an event time and a DecoderCounters object and replays them to one of four media3
 * AnalyticsListener callbacks each time a ListenerSet invokes it for a listener. The final fields
 * let the same event reach every registered listener unchanged.
 */
package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards a decoder enable or disable to an AnalyticsListener; `kind` selects the callback.
public final class DecoderCountersEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final DecoderCounters decoderCounters;
  public final int kind;

  public DecoderCountersEvent(EventTime eventTime, DecoderCounters decoderCounters, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.decoderCounters = decoderCounters;
  }

  @Override
  public final void invoke(Object listener) {
    // 0 and 1 are video enable and disable, 2 is audio enable, and any other value, including
    // out-of-range ones, is audio disable.
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener).onVideoEnabled(this.eventTime, this.decoderCounters);
        return;
      case 1:
        ((AnalyticsListener) listener).onVideoDisabled(this.eventTime, this.decoderCounters);
        return;
      case 2:
        ((AnalyticsListener) listener).onAudioEnabled(this.eventTime, this.decoderCounters);
        return;
      default:
        ((AnalyticsListener) listener).onAudioDisabled(this.eventTime, this.decoderCounters);
        return;
    }
  }
}
