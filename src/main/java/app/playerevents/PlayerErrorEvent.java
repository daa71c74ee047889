/*
 * Carries an event time and a PlaybackException and, on invoke, reports it through
 * onPlayerErrorChanged or onPlayerError of a media3 AnalyticsListener, as kind chooses.
 */
package app.playerevents;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards a player error to an AnalyticsListener; `kind` selects the callback.
public final class PlayerErrorEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final PlaybackException playbackException;
  public final int kind;

  public PlayerErrorEvent(EventTime eventTime, PlaybackException playbackException, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.playbackException = playbackException;
  }

  @Override
  public final void invoke(Object listener) {
    // Kind 0 reports a change of the current error; any other value reports the error itself via
    // onPlayerError.
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener).onPlayerErrorChanged(this.eventTime, this.playbackException);
        return;
      default:
        ((AnalyticsListener) listener).onPlayerError(this.eventTime, this.playbackException);
        return;
    }
  }
}
