/*
 * Reads score submission data out of the DataHolder once and then closes the holder.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public final class SubmitScoreResult extends DataHolderResult implements Leaderboards.SubmitScoreResult {
    public final ScoreSubmissionData scoreData;

    public SubmitScoreResult(DataHolder dataHolder) {
        super(dataHolder);
        try {
            this.scoreData = new ScoreSubmissionData(dataHolder);
        } finally {
            // Closed in finally even if parsing throws, so after construction getScoreData can
            // rely only on the ScoreSubmissionData built above.
            dataHolder.close();
        }
    }

    @Override
    public final ScoreSubmissionData getScoreData() {
        return this.scoreData;
    }
}
