/*
 * Carries an event time, the new Format and its DecoderReuseEvaluation, and on invoke reports them
 * as an audio or video input format change. The listener, the event interface and all payload
 * types come from the io.bidmachine.media3 packages rather than androidx.media3, so a listener
 * from another package fails the cast with a ClassCastException.
 */
package app.playerevents;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards an audio or video input format change to an AnalyticsListener; `kind` selects which.
public final class InputFormatChangedEvent implements ListenerSet.Event {
  public final int kind;
  public final EventTime eventTime;
  public final Format format;
  public final DecoderReuseEvaluation decoderReuseEvaluation;

  public InputFormatChangedEvent(
      EventTime eventTime,
      Format format,
      DecoderReuseEvaluation decoderReuseEvaluation,
      int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.format = format;
    this.decoderReuseEvaluation = decoderReuseEvaluation;
  }

  @Override
  public final void invoke(Object obj) {
    // Kind 0 reports an audio format change; every other value reports a video one, with the
    // evaluation passed exactly as stored.
    switch (this.kind) {
      case 0:
        DecoderReuseEvaluation decoderReuseEvaluation = this.decoderReuseEvaluation;
        ((AnalyticsListener) obj)
            .onAudioInputFormatChanged(this.eventTime, this.format, decoderReuseEvaluation);
        return;
      default:
        DecoderReuseEvaluation decoderReuseEvaluation2 = this.decoderReuseEvaluation;
        ((AnalyticsListener) obj)
            .onVideoInputFormatChanged(this.eventTime, this.format, decoderReuseEvaluation2);
        return;
    }
  }
}
