/*
 * Forwards both kinds of zza snapshot reply to the result holder as OpenSnapshotResult objects.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

public final class OpenSnapshotCallback extends ResultHolderCallback {
    public OpenSnapshotCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zza(DataHolder dataHolder, Contents contents) {
        // This form carries no conflict, so the conflict id and both conflict contents are passed
        // as null, and contents becomes the resolved contents.
        deliverResult(new OpenSnapshotResult(dataHolder, null, contents, null, null));
    }

    @Override
    public final void zza(DataHolder dataHolder, String conflictId, Contents resolvedContents, Contents contentsToResolve, Contents contentsToRetry) {
        deliverResult(new OpenSnapshotResult(dataHolder, conflictId, resolvedContents, contentsToResolve, contentsToRetry));
    }
}
