/*
 * Builds a snapshot-open result from snapshot metadata rows plus Drive contents. Row 0 with the
 * resolved contents becomes the snapshot, and row 1, when present, with the contents to resolve
 * becomes the conflicting snapshot. The metadata buffer is only read here and is released before
 * the constructor returns, while the holder itself stays with the superclass. The conflict id and
 * the retry contents are stored as given, the latter wrapped for the resolution getter.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Asserts;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots;

public final class OpenSnapshotResult extends DataHolderResult implements Snapshots.OpenSnapshotResult {
    public final String conflictId;
    public final SnapshotEntity conflictingSnapshot;
    public final SnapshotContentsEntity resolutionContents;
    public final SnapshotEntity snapshot;

    public OpenSnapshotResult(DataHolder data, String conflictId,
                              Contents resolvedContents, Contents contentsToResolve, Contents contentsToRetry) {
        super(data);
        SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer(data);
        try {
            // With no rows both snapshots stay null, while the conflict id and resolution contents
            // are still set below.
            if (buffer.getCount() == 0) {
                this.snapshot = null;
                this.conflictingSnapshot = null;
            } else {
                if (buffer.getCount() == 1) {
                    // A single row must not arrive with status 4004; otherwise Asserts.checkState
                    // throws.
                    Asserts.checkState(data.getStatusCode() != 4004);
                    // The row is copied into a SnapshotMetadataEntity so it stays readable after
                    // the buffer is released.
                    SnapshotMetadataEntity first = new SnapshotMetadataEntity((SnapshotMetadata) buffer.get(0));
                    this.snapshot = new SnapshotEntity(first, new SnapshotContentsEntity(resolvedContents));
                    this.conflictingSnapshot = null;
                } else {
                    // With two or more rows only rows 0 and 1 are used: for example, three rows
                    // give a snapshot and a conflicting snapshot, and the third row is dropped.
                    SnapshotMetadataEntity first = new SnapshotMetadataEntity((SnapshotMetadata) buffer.get(0));
                    this.snapshot = new SnapshotEntity(first, new SnapshotContentsEntity(resolvedContents));
                    SnapshotMetadataEntity second = new SnapshotMetadataEntity((SnapshotMetadata) buffer.get(1));
                    this.conflictingSnapshot = new SnapshotEntity(second, new SnapshotContentsEntity(contentsToResolve));
                }
            }
        } finally {
            buffer.release();
        }
        this.conflictId = conflictId;
        // Wrapped even when contentsToRetry is null, as it is for replies from the two-argument
        // zza of OpenSnapshotCallback.
        this.resolutionContents = new SnapshotContentsEntity(contentsToRetry);
    }

    @Override
    public final String getConflictId() {
        return this.conflictId;
    }

    @Override
    public final Snapshot getConflictingSnapshot() {
        return this.conflictingSnapshot;
    }

    @Override
    public final SnapshotContents getResolutionSnapshotContents() {
        return this.resolutionContents;
    }

    @Override
    public final Snapshot getSnapshot() {
        return this.snapshot;
    }
}
