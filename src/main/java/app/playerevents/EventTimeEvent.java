package app.playerevents;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

// Forwards an event that carries only its event time to an AnalyticsListener; `kind` selects
// the callback.
public final class EventTimeEvent implements ListenerSet.Event {
  public final EventTime eventTime;
  public final int kind;

  public EventTimeEvent(EventTime eventTime, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
  }

  @Override
  public final void invoke(Object obj) {
    // Kinds: 0 keys restored, 1 session released, 2 seek started, 3 keys removed, 4 keys loaded.
    // Any other value reports the player released.
    switch (this.kind) {
      case 0:
        EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onDrmKeysRestored(eventTime);
        return;
      case 1:
        EventTime eventTime2 = this.eventTime;
        ((AnalyticsListener) obj).onDrmSessionReleased(eventTime2);
        return;
      case 2:
        EventTime eventTime3 = this.eventTime;
        ((AnalyticsListener) obj).onSeekStarted(eventTime3);
        return;
      case 3:
        EventTime eventTime4 = this.eventTime;
        ((AnalyticsListener) obj).onDrmKeysRemoved(eventTime4);
        return;
      case 4:
        EventTime eventTime5 = this.eventTime;
        ((AnalyticsListener) obj).onDrmKeysLoaded(eventTime5);
        return;
      default:
        EventTime eventTime6 = this.eventTime;
        ((AnalyticsListener) obj).onPlayerReleased(eventTime6);
        return;
    }
  }
}
