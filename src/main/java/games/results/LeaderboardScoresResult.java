/*
 * Combines two DataHolders into one LoadScoresResult. The first holder gives the leaderboard,
 * which is read once and kept as a frozen entity. The second stays with the superclass and backs
 * the score buffer returned to callers.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardEntity;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardScoresResult extends DataHolderResult implements Leaderboards.LoadScoresResult {
    public final LeaderboardEntity leaderboard;
    public final LeaderboardScoreBuffer scores;

    public LeaderboardScoresResult(DataHolder leaderboardData, DataHolder scoreData) {
        super(scoreData);
        LeaderboardBuffer buffer = new LeaderboardBuffer(leaderboardData);
        try {
            if (buffer.getCount() > 0) {
                // Only the first row is used; freezing it lets the leaderboard survive the release
                // of its buffer below, and an empty buffer leaves it null.
                this.leaderboard = (LeaderboardEntity) ((Leaderboard) buffer.get(0)).freeze();
            } else {
                this.leaderboard = null;
            }
        } finally {
            // Released in finally so the leaderboard buffer is freed even if reading the row
            // throws.
            buffer.release();
        }
        this.scores = new LeaderboardScoreBuffer(scoreData);
    }

    @Override
    public final Leaderboard getLeaderboard() {
        return this.leaderboard;
    }

    @Override
    public final LeaderboardScoreBuffer getScores() {
        return this.scores;
    }
}
