/*
 * Delivers a zze reply of a status code and a string id as an IdResult through the inherited
 * result holder.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;

public final class IdResultCallback extends ResultHolderCallback {
    public IdResultCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zze(int statusCode, String id) {
        deliverResult(new IdResult(statusCode, id));
    }
}
