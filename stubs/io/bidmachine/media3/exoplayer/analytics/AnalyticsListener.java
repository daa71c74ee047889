// Stand-in for the AnalyticsListener of BidMachine's relocated media3 copy (io.bidmachine.media3),
// which is not served. It holds only what app.playerevents.SurfaceSizeChangedEvent calls for its
// kind 0: the event time type and the surface size callback, which does nothing unless overridden.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsListener {

    /** When and where in the playback an event happened; nothing here reads it. */
    final class EventTime {}

    default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {}
}
