/*
 * Bundles a load error's event time, LoadEventInfo, MediaLoadData, IOException and canceled flag
 * and delivers them through two entry points. As a ListenerSet.Event, invoke casts the untyped
 * fields to the types of the library that kind names and calls that AnalyticsListener's
 * onLoadError. As a Consumer, accept ignores kind and reads eventTime as a media-source event
 * dispatcher instead. The fields are typed Object so one class can serve all these listener
 * families, and the caller must store objects that match the path it will use.
 */
package app.playerevents;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

// Forwards a load error to listeners of one of three player libraries; `kind` selects the library.
public final class LoadErrorEvent
    implements ListenerSet.Event,
        Consumer,
        com.google.android.exoplayer2.util.ListenerSet.Event {
  public final IOException error;
  /**
   * Holds an AnalyticsListener.EventTime when invoke is used or a
   * MediaSourceEventListener.EventDispatcher when accept is used; the wrong kind of object throws
   * ClassCastException at the cast.
   */
  public final Object eventTime;
  public final Object loadEventInfo;
  public final Object mediaLoadData;
  public final boolean wasCanceled;
  public final int kind;

  /**
   * Nothing is checked here, so a wrong type or a null surfaces only later, when invoke or accept
   * casts or reads the value.
   */
  public LoadErrorEvent(Object eventTime, Object loadEventInfo, Object mediaLoadData, IOException error, boolean wasCanceled, int kind) {
    this.kind = kind;
    this.eventTime = eventTime;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
    this.error = error;
    this.wasCanceled = wasCanceled;
  }

  @Override
  public void accept(Object listener) {
    // Reports the load error with the dispatcher's window index and media period id.
    MediaSourceEventListener.EventDispatcher eventDispatcher =
        (MediaSourceEventListener.EventDispatcher) this.eventTime;
    LoadEventInfo loadEventInfo = (LoadEventInfo) this.loadEventInfo;
    MediaLoadData mediaLoadData = (MediaLoadData) this.mediaLoadData;
    ((MediaSourceEventListener) listener)
        .onLoadError(
            eventDispatcher.windowIndex,
            eventDispatcher.mediaPeriodId,
            loadEventInfo,
            mediaLoadData,
            this.error,
            this.wasCanceled);
  }

  @Override
  public void invoke(Object listener) {
    // Cases 0 and 1 both cast to androidx.media3 types, case 0 through the imported names; any
    // other kind uses the com.google.android.exoplayer2 types.
    switch (this.kind) {
      case 0:
        // io.bidmachine.media3 types.
        EventTime eventTime = (EventTime) this.eventTime;
        LoadEventInfo loadEventInfo = (LoadEventInfo) this.loadEventInfo;
        MediaLoadData mediaLoadData = (MediaLoadData) this.mediaLoadData;
        ((AnalyticsListener) listener)
            .onLoadError(
                eventTime, loadEventInfo, mediaLoadData, this.error, this.wasCanceled);
        return;
      case 1:
        // androidx.media3 types.
        androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 =
            (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime;
        androidx.media3.exoplayer.source.LoadEventInfo loadEventInfo2 =
            (androidx.media3.exoplayer.source.LoadEventInfo) this.loadEventInfo;
        androidx.media3.exoplayer.source.MediaLoadData mediaLoadData2 =
            (androidx.media3.exoplayer.source.MediaLoadData) this.mediaLoadData;
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener)
            .onLoadError(
                eventTime2, loadEventInfo2, mediaLoadData2, this.error, this.wasCanceled);
        return;
      default:
        // com.google.android.exoplayer2 types.
        com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime3 =
            (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime;
        com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo3 =
            (com.google.android.exoplayer2.source.LoadEventInfo) this.loadEventInfo;
        com.google.android.exoplayer2.source.MediaLoadData mediaLoadData3 =
            (com.google.android.exoplayer2.source.MediaLoadData) this.mediaLoadData;
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener)
            .onLoadError(
                eventTime3, loadEventInfo3, mediaLoadData3, this.error, this.wasCanceled);
        return;
    }
  }
}
