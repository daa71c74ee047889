/*
 * Result of an achievement update that holds the achievement id and a Status. GamesStatusCodes.zza
 * turns the raw int code into that Status in the constructor, and both values are only read
 * afterwards.
 */
package games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

public final class UpdateAchievementResult implements Achievements.UpdateAchievementResult {
    public final String achievementId;
    public final Status status;

    public UpdateAchievementResult(int statusCode, String achievementId) {
        this.status = GamesStatusCodes.zza(statusCode);
        this.achievementId = achievementId;
    }

    @Override
    public final String getAchievementId() {
        return this.achievementId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
