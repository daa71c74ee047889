/*
 * Reads the first leaderboard score from the DataHolder into a frozen entity and leaves it null
 * when there are no rows; the holder itself stays with the superclass.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class PlayerScoreResult extends DataHolderResult implements Leaderboards.LoadPlayerScoreResult {
    public final LeaderboardScoreEntity score;

    public PlayerScoreResult(DataHolder dataHolder) {
        super(dataHolder);
        LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(dataHolder);
        try {
            if (buffer.getCount() > 0) {
                // Freezing before the buffer is released keeps the score valid afterwards; rows
                // after the first are ignored.
                this.score = (LeaderboardScoreEntity) ((LeaderboardScore) buffer.get(0)).freeze();
            } else {
                this.score = null;
            }
        } finally {
            // Runs in finally so the buffer is released even if reading the row throws.
            buffer.release();
        }
    }

    @Override
    public final LeaderboardScore getScore() {
        return this.score;
    }
}
