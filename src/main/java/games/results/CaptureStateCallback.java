/*
 * Converts a capture-state reply into a result: CaptureState.zza turns the Bundle into a
 * CaptureState, which is paired with a Status built from the int code before delivery.
 */
package games.results;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.video.CaptureState;

public final class CaptureStateCallback extends ResultHolderCallback {
    public CaptureStateCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zze(int status, Bundle bundle) {
        deliverResult(new CaptureStateResult(new Status(status), CaptureState.zza(bundle)));
    }
}
