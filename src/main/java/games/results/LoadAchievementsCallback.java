/*
 * Wraps the DataHolder of a zza reply in an AchievementsResult and delivers it to the result
 * holder passed to the constructor.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LoadAchievementsCallback extends ResultHolderCallback {
    public LoadAchievementsCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zza(DataHolder dataHolder) {
        deliverResult(new AchievementsResult(dataHolder));
    }
}
