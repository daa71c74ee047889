/*
 * Carries an event time, two payload objects and an int, and delivers either a load start or a
 * position discontinuity. As a Consumer, accept reports a load start to a MediaSourceEventListener
 * using a dispatcher's window index and media period id. As a ListenerSet.Event, invoke reads kind
 * and casts the same untyped fields to load or position types, then calls both overloads of the
 * chosen AnalyticsListener callback. What each field holds depends on kind, so the constructor's
 * caller decides what the casts will find.
 */
package app.playerevents;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

// Forwards load-start and position-discontinuity events to listeners of one of three player
// libraries; `kind` selects the callback and library.
public final class MediaSourceEvent
    implements ListenerSet.Event,
        Consumer,
        com.google.android.exoplayer2.util.ListenerSet.Event {
  public final Object eventTime;
  /**
   * Passed as the int argument of every callback: the last argument of onLoadStarted and the
   * reason argument of onPositionDiscontinuity.
   */
  public final int index;
  /**
   * Holds a LoadEventInfo for load starts, or the old position as a Player.PositionInfo for
   * discontinuity kinds; mediaLoadData likewise holds MediaLoadData or the new position.
   */
  public final Object loadEventInfo;
  public final Object mediaLoadData;
  public final int kind;

  /**
   * Untyped constructor suited to the discontinuity kinds, where the two payloads are PositionInfo
   * objects; its argument order differs from the typed constructor further down.
   */
  public MediaSourceEvent(int index, int kind, Object eventTime, Object loadEventInfo, Object mediaLoadData) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.index = index;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public void accept(Object listener) {
    // Reports the load start with the dispatcher's window index and media period id.
    MediaSourceEventListener.EventDispatcher eventDispatcher =
        (MediaSourceEventListener.EventDispatcher) this.eventTime;
    LoadEventInfo loadEventInfo = (LoadEventInfo) this.loadEventInfo;
    MediaLoadData mediaLoadData = (MediaLoadData) this.mediaLoadData;
    ((MediaSourceEventListener) listener)
        .onLoadStarted(
            eventDispatcher.windowIndex,
            eventDispatcher.mediaPeriodId,
            loadEventInfo,
            mediaLoadData,
            this.index);
  }

  @Override
  public void invoke(Object listener) {
    // Cases 0 and 1 cast through the imported androidx.media3 names, case 2 spells the same
    // package out, and any value above 2 uses com.google.android.exoplayer2 types; a payload of
    // the wrong type throws ClassCastException.
    switch (this.kind) {
      case 0:
        // Load start, both the three- and the four-argument callback.
        EventTime eventTime = (EventTime) this.eventTime;
        LoadEventInfo loadEventInfo = (LoadEventInfo) this.loadEventInfo;
        MediaLoadData mediaLoadData = (MediaLoadData) this.mediaLoadData;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Both overloads are called so a listener that overrides either the three- or the
        // four-argument form receives the start.
        analyticsListener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
        analyticsListener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData, this.index);
        return;
      case 1:
        // Position discontinuity, plain and with position infos.
        EventTime eventTime2 = (EventTime) this.eventTime;
        Player.PositionInfo positionInfo = (Player.PositionInfo) this.loadEventInfo;
        Player.PositionInfo positionInfo2 = (Player.PositionInfo) this.mediaLoadData;
        AnalyticsListener analyticsListener2 = (AnalyticsListener) listener;
        int i = this.index;
        // The short overload gets only the reason while the long one also gets the old and new
        // positions; both run so either override sees the event.
        analyticsListener2.onPositionDiscontinuity(eventTime2, i);
        analyticsListener2.onPositionDiscontinuity(eventTime2, positionInfo, positionInfo2, i);
        return;
      case 2:
        // Position discontinuity with androidx.media3 types.
        androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime3 =
            (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime;
        androidx.media3.common.Player.PositionInfo positionInfo3 =
            (androidx.media3.common.Player.PositionInfo) this.loadEventInfo;
        androidx.media3.common.Player.PositionInfo positionInfo4 =
            (androidx.media3.common.Player.PositionInfo) this.mediaLoadData;
        androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener3 =
            (androidx.media3.exoplayer.analytics.AnalyticsListener) listener;
        int i2 = this.index;
        analyticsListener3.onPositionDiscontinuity(eventTime3, i2);
        analyticsListener3.onPositionDiscontinuity(eventTime3, positionInfo3, positionInfo4, i2);
        return;
      default:
        // Position discontinuity with com.google.android.exoplayer2 types.
        com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime4 =
            (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime;
        com.google.android.exoplayer2.Player.PositionInfo positionInfo5 =
            (com.google.android.exoplayer2.Player.PositionInfo) this.loadEventInfo;
        com.google.android.exoplayer2.Player.PositionInfo positionInfo6 =
            (com.google.android.exoplayer2.Player.PositionInfo) this.mediaLoadData;
        com.google.android.exoplayer2.analytics.AnalyticsListener analyticsListener4 =
            (com.google.android.exoplayer2.analytics.AnalyticsListener) listener;
        int i3 = this.index;
        analyticsListener4.onPositionDiscontinuity(eventTime4, i3);
        analyticsListener4.onPositionDiscontinuity(eventTime4, positionInfo5, positionInfo6, i3);
        return;
    }
  }

  /**
   * Typed constructor for load starts; eventTime stays Object because accept expects a dispatcher
   * there while kind 0 of invoke expects an EventTime.
   */
  public MediaSourceEvent(Object eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int index, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
    this.index = index;
  }
}
