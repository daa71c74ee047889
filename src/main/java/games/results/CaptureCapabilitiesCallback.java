/*
 * Receives the capture capabilities reply in zza, builds a Status from the int code, and delivers
 * both as a CaptureCapabilitiesResult to the result holder given at construction.
 */
package games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.video.VideoCapabilities;

public final class CaptureCapabilitiesCallback extends ResultHolderCallback {
    public CaptureCapabilitiesCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zza(int status, VideoCapabilities videoCapabilities) {
        deliverResult(new CaptureCapabilitiesResult(new Status(status), videoCapabilities));
    }
}
