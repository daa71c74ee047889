/*
 * Shared base for callbacks that answer a pending API call: subclasses turn a reply into a Result
 * and pass it to deliverResult, which sets it on the holder.
 */
package games.results;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.internal.zza;

public abstract class ResultHolderCallback extends zza {
    public final BaseImplementation.ResultHolder holder;

    public ResultHolderCallback(BaseImplementation.ResultHolder holder) {
        // A null holder is rejected here, so deliverResult never meets one.
        this.holder = Preconditions.checkNotNull(holder, "Holder must not be null");
    }

    public final void deliverResult(Result result) {
        this.holder.setResult(result);
    }
}
