/*
 * Network callback for tracking URL requests of an event type chosen by the caller. Success is
 * ignored. Failure reports the URLs, the event info and that type's action value to
 * UrlTracker.onTrackingFailed.
 */
package io.bidmachine;

import androidx.annotation.Nullable;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.tracking.TrackEventInfo;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;

public final class TrackingCallback implements NetworkRequest.Callback<String, BMError> {
    public final TrackEventType eventType;
    public final TrackEventInfo info;

    public final List urls;

    public TrackingCallback(ArrayList urls, TrackEventInfo info, TrackEventType eventType) {
        this.urls = urls;
        this.info = info;
        this.eventType = eventType;
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onFail(@Nullable BMError data) {
        // A null error becomes an internal error, so the tracker never receives null.
        BMError error = data != null ? data : BMError.internal("Failed to track URL");
        int type = eventType.getActionValue();
        UrlTracker.onTrackingFailed(urls, info, type, error);
    }
}
