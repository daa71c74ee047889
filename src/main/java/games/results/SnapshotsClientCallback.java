/*
 * Completes a SnapshotsClient task from snapshot replies. The five-argument zza handles conflicts:
 * with two or more metadata rows, a conflict id and retry contents, it sets a DataOrConflict
 * holding a SnapshotConflict, and otherwise it sets a null result. The two-argument zza handles a
 * plain open: status 0 gives the snapshot as data, status 4002 with metadata raises
 * SnapshotContentUnavailableApiException, and other codes go to zzf.e. Metadata rows are frozen
 * before the buffer is closed.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.internal.zza;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.internal.games.zzgh;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SnapshotsClientCallback extends zza {
    public final TaskCompletionSource task;

    public SnapshotsClientCallback(TaskCompletionSource taskCompletionSource) {
        this.task = taskCompletionSource;
    }

    @Override
    public final void zza(DataHolder dataHolder, String conflictId, Contents resolvedVersion, Contents contentsToResolve, Contents contentsToRetry) {
        SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer(dataHolder);
        SnapshotEntity snapshotEntity = null;
        SnapshotEntity conflictingSnapshotEntity = null;

        try {
            // If any piece is missing, the conflict path ends with a null result; for example, one
            // row with a valid id and retry contents still gives null.
            if (buffer.getCount() < 2 || conflictId == null || contentsToRetry == null) {
                this.task.setResult(null);
            } else {
                // Row 0 with the resolved version is the local snapshot, and row 1 with
                // contentsToResolve is the other side of the conflict.
                snapshotEntity = new SnapshotEntity(((SnapshotMetadata) buffer.get(0)).freeze(), new SnapshotContentsEntity(resolvedVersion));
                conflictingSnapshotEntity = new SnapshotEntity(((SnapshotMetadata) buffer.get(1)).freeze(), new SnapshotContentsEntity(contentsToResolve));
            }
        } catch (Throwable th) {
            try {
                buffer.close();
            } catch (Throwable suppressed) {
                zzgh.zza(th, suppressed);
            }
            throw th;
        }
        buffer.close();
        // no conflict: the result has already been set to null
        if (snapshotEntity == null) {
            return;
        }
        this.task.setResult(new SnapshotsClient.DataOrConflict<>(null,
                new SnapshotsClient.SnapshotConflict(snapshotEntity, conflictId, conflictingSnapshotEntity, new SnapshotContentsEntity(contentsToRetry))));
    }

    @Override
    public final void zza(DataHolder dataHolder, Contents contents) {
        SnapshotEntity snapshotEntity;
        int statusCode = dataHolder.getStatusCode();
        SnapshotMetadataBuffer snapshotMetadataBuffer = new SnapshotMetadataBuffer(dataHolder);
        try {
            if (snapshotMetadataBuffer.getCount() > 0) {
                // Only row 0 is read; with no rows the snapshot is null, and status 0 still passes
                // that null to the task as data.
                snapshotEntity = new SnapshotEntity(((SnapshotMetadata) snapshotMetadataBuffer.get(0)).freeze(), new SnapshotContentsEntity(contents));
            } else {
                snapshotEntity = null;
            }
        } catch (Throwable th) {
            try {
                snapshotMetadataBuffer.close();
            } catch (Throwable suppressed) {
                zzgh.zza(th, suppressed);
            }
            throw th;
        }
        snapshotMetadataBuffer.close();
        if (statusCode == 0) {
            this.task.setResult(new SnapshotsClient.DataOrConflict<>(snapshotEntity, null));
        } else if (statusCode != 4002 || snapshotEntity == null || snapshotEntity.getMetadata() == null) {
            zzf.e(this.task, statusCode);
        } else {
            // GamesStatusCodes.zza turns the code into the Status for the exception, which also
            // carries the metadata.
            this.task.setException(new SnapshotsClient.SnapshotContentUnavailableApiException(GamesStatusCodes.zza(statusCode), snapshotEntity.getMetadata()));
        }
    }
}
