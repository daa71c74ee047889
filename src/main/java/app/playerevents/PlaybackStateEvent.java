/*
 * Holds an event time, an int and a boolean and, when invoked, reports a device volume change, a
 * play-when-ready change or a player state change to a media3 AnalyticsListener.
 */
package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards a volume or playback state change to an AnalyticsListener; `kind` selects the callback.
public final class PlaybackStateEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final boolean flag;
  public final int kind;
  /**
   * Its meaning depends on kind: the volume for kind 0, the change reason for kind 1 and the
   * playback state otherwise.
   */
  public final int state;

  /**
   * This constructor can only build a volume event, since it fixes kind at 0.
   */
  public PlaybackStateEvent(EventTime eventTime, int state, boolean flag) {
    this.kind = 0;
    this.eventTime = eventTime;
    this.state = state;
    this.flag = flag;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.kind) {
      // The volume callback takes the int before the boolean while the other two take the boolean
      // first, so the fields are passed in swapped order.
      case 0:
        ((AnalyticsListener) listener)
            .onDeviceVolumeChanged(this.eventTime, this.state, this.flag);
        return;
      case 1:
        ((AnalyticsListener) listener)
            .onPlayWhenReadyChanged(this.eventTime, this.flag, this.state);
        return;
      default:
        ((AnalyticsListener) listener)
            .onPlayerStateChanged(this.eventTime, this.flag, this.state);
        return;
    }
  }

  public PlaybackStateEvent(EventTime eventTime, int state, int kind, boolean flag) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.flag = flag;
    this.state = state;
  }
}
