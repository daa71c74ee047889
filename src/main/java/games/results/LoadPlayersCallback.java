/*
 * Handles zze and zzf player replies the same way: each DataHolder is wrapped in a PlayersResult
 * and delivered to the result holder given at construction.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LoadPlayersCallback extends ResultHolderCallback {
    public LoadPlayersCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zze(DataHolder dataHolder) {
        deliverResult(new PlayersResult(dataHolder));
    }

    @Override
    public final void zzf(DataHolder dataHolder) {
        deliverResult(new PlayersResult(dataHolder));
    }
}
