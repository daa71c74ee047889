/*
 * Wraps the DataHolder of a zzag reply in a SnapshotsResult and delivers it to the result holder
 * passed at construction.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotsMetadataCallback extends ResultHolderCallback {
    public SnapshotsMetadataCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzag(DataHolder dataHolder) {
        deliverResult(new SnapshotsResult(dataHolder));
    }
}
