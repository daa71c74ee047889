/*
 * Turns a zzd reply into a SubmitScoreResult, which reads the submission data, and delivers it to
 * the inherited result holder.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class SubmitScoreCallback extends ResultHolderCallback {
    public SubmitScoreCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzd(DataHolder dataHolder) {
        deliverResult(new SubmitScoreResult(dataHolder));
    }
}
