/*
 * Carries only an event time and, on invoke, calls the media3 AnalyticsListener callback that kind
 * picks: a DRM key or session event, a seek start or the player release.
 */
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
  public final void invoke(Object listener) {
    // Values 0 to 4 map to distinct callbacks; 5 and every value outside that range end in
    // onPlayerReleased, so an unexpected kind is reported as a release.
    switch (this.kind) {
      case 0:
        ((AnalyticsListener) listener).onDrmKeysRestored(this.eventTime);
        return;
      case 1:
        ((AnalyticsListener) listener).onDrmSessionReleased(this.eventTime);
        return;
      case 2:
        ((AnalyticsListener) listener).onSeekStarted(this.eventTime);
        return;
      case 3:
        ((AnalyticsListener) listener).onDrmKeysRemoved(this.eventTime);
        return;
      case 4:
        ((AnalyticsListener) listener).onDrmKeysLoaded(this.eventTime);
        return;
      default:
        ((AnalyticsListener) listener).onPlayerReleased(this.eventTime);
        return;
    }
  }
}
