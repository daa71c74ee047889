/*
 * Delivers a zzg reply to the result holder given at construction, as a ScoresLoadResult built
 * over the received DataHolder.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LoadScoresCallback extends ResultHolderCallback {
    public LoadScoresCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzg(DataHolder dataHolder) {
        deliverResult(new ScoresLoadResult(dataHolder));
    }
}
