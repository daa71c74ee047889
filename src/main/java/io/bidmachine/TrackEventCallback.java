/*
 * Network callback for an event-tracking request that does nothing on success and, on failure,
 * forwards the trackers, event info and this event type's action value to the tracking error
 * report.
 */
package io.bidmachine;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.tracking.TrackEventInfo;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;

public final class TrackEventCallback implements NetworkRequest.Callback {

    public final List urlTrackers;
    public final TrackEventInfo trackEventInfo;
    public final TrackEventType trackEventType;

    public TrackEventCallback(ArrayList urlTrackers, TrackEventInfo trackEventInfo, TrackEventType trackEventType) {
        this.urlTrackers = urlTrackers;
        this.trackEventInfo = trackEventInfo;
        this.trackEventType = trackEventType;
    }

    @Override
    public void onSuccess(Object url) {
    }

    @Override
    public void onFail(Object result) {
        // The failure result must be a BMError or null; a null result becomes a generic internal
        // error, so the error report always receives an error.
        BMError error = (BMError) result;
        TrackingDispatcher.reportTrackingError(
                urlTrackers,
                trackEventInfo,
                trackEventType.getActionValue(),
                error != null ? error : BMError.internal("Failed to track URL")
        );
    }

}
