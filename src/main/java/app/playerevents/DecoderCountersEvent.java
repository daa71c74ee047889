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
  public final void invoke(Object obj) {
    // Kinds: 0 video enabled, 1 video disabled, 2 audio enabled, and any other value audio
    // disabled. The same counters go to whichever callback runs, and the listener must be an
    // AnalyticsListener.
    switch (this.kind) {
      case 0:
        DecoderCounters decoderCounters = this.decoderCounters;
        ((AnalyticsListener) obj).onVideoEnabled(this.eventTime, decoderCounters);
        return;
      case 1:
        DecoderCounters decoderCounters2 = this.decoderCounters;
        ((AnalyticsListener) obj).onVideoDisabled(this.eventTime, decoderCounters2);
        return;
      case 2:
        DecoderCounters decoderCounters3 = this.decoderCounters;
        ((AnalyticsListener) obj).onAudioEnabled(this.eventTime, decoderCounters3);
        return;
      default:
        DecoderCounters decoderCounters4 = this.decoderCounters;
        ((AnalyticsListener) obj).onAudioDisabled(this.eventTime, decoderCounters4);
        return;
    }
  }
}
