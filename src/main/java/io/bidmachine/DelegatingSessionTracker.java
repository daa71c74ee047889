/*
 * Session tracker that also sends every tracked event to a SessionEventTracker of its own. Both
 * the base session tracker and the extra tracker receive identical arguments.
 */
package io.bidmachine;

import io.bidmachine.tracking.EventData;
import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.tracking.SessionTrackerImpl;
import io.bidmachine.tracking.TrackEventInfo;
import io.bidmachine.tracking.TrackingObject;
import io.bidmachine.utils.BMError;

public final class DelegatingSessionTracker extends SessionTrackerImpl {
    public final SessionEventTracker eventTracker = new SessionEventTracker();

    @Override
    public final void trackEvent(TrackingObject adData, TrackEventType eventType, TrackEventInfo eventInfo, AdsType adsType, BMError error, EventData eventData) {
        // The base tracker handles the event first; the extra tracker is called only after it
        // returns without throwing.
        super.trackEvent(adData, eventType, eventInfo, adsType, error, eventData);
        this.eventTracker.trackEvent(adData, eventType, eventInfo, adsType, error, eventData);
    }

    public DelegatingSessionTracker(EventTrackerImpl eventTracker) {
        super(eventTracker);
    }
}
