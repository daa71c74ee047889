/*
 * Wraps a loaded achievement DataHolder as a LoadAchievementsResult. The superclass keeps the
 * holder, and getAchievements hands out the buffer that the constructor built over that same
 * holder.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsResult extends DataHolderResult implements Achievements.LoadAchievementsResult {
    public final AchievementBuffer achievements;

    public AchievementsResult(DataHolder dataHolder) {
        super(dataHolder);
        this.achievements = new AchievementBuffer(dataHolder);
    }

    @Override
    public final AchievementBuffer getAchievements() {
        return this.achievements;
    }
}
