/*
 * Reports a capture-availability reply by wrapping the raw status code and flag from zza in a
 * CaptureAvailableResult and delivering it through the inherited result holder.
 */
package games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class CaptureAvailableCallback extends ResultHolderCallback {
    public CaptureAvailableCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zza(int status, boolean available) {
        deliverResult(new CaptureAvailableResult(new Status(status), available));
    }
}
