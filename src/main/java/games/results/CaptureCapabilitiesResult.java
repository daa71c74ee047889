/*
 * Holds the outcome of a capabilities query, a Status plus the VideoCapabilities object as
 * received, and exposes them through the Videos.CaptureCapabilitiesResult getters.
 */
package games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.games.video.Videos;

public final class CaptureCapabilitiesResult implements Videos.CaptureCapabilitiesResult {
    public final VideoCapabilities capabilities;
    public final Status status;

    public CaptureCapabilitiesResult(Status status, VideoCapabilities videoCapabilities) {
        this.status = status;
        // The capabilities reference is stored as given, with no null check.
        this.capabilities = videoCapabilities;
    }

    @Override
    public final VideoCapabilities getCapabilities() {
        return this.capabilities;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
