/*
 * Exposes snapshot metadata as a LoadSnapshotsResult; each getSnapshots call builds a new
 * SnapshotMetadataBuffer over the same holder kept by the superclass.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotsResult extends DataHolderResult implements Snapshots.LoadSnapshotsResult {
    public SnapshotsResult(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public final SnapshotMetadataBuffer getSnapshots() {
        return new SnapshotMetadataBuffer(this.mDataHolder);
    }
}
