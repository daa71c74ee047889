/*
 * Delivers a zzb reply of a status code and an achievement id to the result holder as an
 * UpdateAchievementResult.
 */
package games.results;

import com.google.android.gms.common.api.internal.BaseImplementation;

public final class UpdateAchievementCallback extends ResultHolderCallback {
    public UpdateAchievementCallback(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void zzb(int statusCode, String achievementId) {
        deliverResult(new UpdateAchievementResult(statusCode, achievementId));
    }
}
