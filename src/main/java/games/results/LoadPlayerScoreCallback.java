/*
 * Turns a zzac reply into a PlayerScoreResult, which pulls out the first score, and delivers it
 * through the inherited result holder.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LoadPlayerScoreCallback extends ResultHolderCallback {
    public LoadPlayerScoreCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzac(DataHolder dataHolder) {
        deliverResult(new PlayerScoreResult(dataHolder));
    }
}
