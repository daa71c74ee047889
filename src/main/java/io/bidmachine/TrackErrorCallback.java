/*
 * Network callback for an error-tracking request; success is ignored, and on failure the error is
 * reported under the Error event type's action value.
 */
package io.bidmachine;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.tracking.TrackEventInfo;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;

public final class TrackErrorCallback implements NetworkRequest.Callback {

    public final List urlTrackers;
    public final TrackEventInfo trackEventInfo;

    public TrackErrorCallback(ArrayList urlTrackers, TrackEventInfo trackEventInfo) {
        this.urlTrackers = urlTrackers;
        this.trackEventInfo = trackEventInfo;
    }

    @Override
    public void onSuccess(Object url) {
    }

    @Override
    public void onFail(Object result) {
        // A null result is replaced by a generic internal error; any other result must be a
        // BMError.
        BMError error = (BMError) result;
        TrackingDispatcher.reportTrackingError(
                urlTrackers,
                trackEventInfo,
                TrackEventType.Error.getActionValue(),
                error != null ? error : BMError.internal("Failed to track URL")
        );
    }

}
