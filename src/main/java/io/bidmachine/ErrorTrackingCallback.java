/*
 * Network callback for error-event tracking requests. Success does nothing. Failure reports the
 * URLs and event info to UrlTracker.onTrackingFailed under the Error event's action value.
 */
package io.bidmachine;

import androidx.annotation.Nullable;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.tracking.TrackEventInfo;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;

public final class ErrorTrackingCallback implements NetworkRequest.Callback<String, BMError> {
    public final TrackEventInfo info;

    public final List urls;

    public ErrorTrackingCallback(ArrayList urls, TrackEventInfo info) {
        this.urls = urls;
        this.info = info;
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onFail(@Nullable BMError data) {
        // A null error from the request layer is replaced by an internal error, so UrlTracker
        // always receives a non-null BMError.
        BMError error = data != null ? data : BMError.internal("Failed to track URL");
        int type = TrackEventType.Error.getActionValue();
        UrlTracker.onTrackingFailed(urls, info, type, error);
    }
}
