/*
 * Wraps the DataHolder of a zzah reply in a SnapshotsLoadResult and hands it to the result holder
 * given at construction.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LoadSnapshotsCallback extends ResultHolderCallback {
    public LoadSnapshotsCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzah(DataHolder dataHolder) {
        deliverResult(new SnapshotsLoadResult(dataHolder));
    }
}
