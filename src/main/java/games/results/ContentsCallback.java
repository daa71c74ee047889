/*
 * Passes the DataHolder from a zzao reply, wrapped in a BucketState, to the result holder supplied
 * at construction.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class ContentsCallback extends ResultHolderCallback {
    public ContentsCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzao(DataHolder dataHolder) {
        deliverResult(new BucketState(dataHolder));
    }
}
