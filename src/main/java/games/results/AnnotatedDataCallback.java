/*
 * Turns DataHolder replies into results on a TaskCompletionSource, and resultType chooses which
 * reply this instance handles. Type 0 reads a player buffer from zze or zzf, and type 1 reads at
 * most one leaderboard score from zzac; any other combination falls through to the superclass.
 * Status 10003 is passed with the client to zzf.b, and every code other than 0 and 3 goes to
 * zzf.e; in those two paths the holder is closed here. Status 3 marks the delivered data as stale.
 */
package games.results;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.internal.zza;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.internal.games.zzgh;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AnnotatedDataCallback extends zza {
    public final zzf client;
    public final TaskCompletionSource task;
    /**
     * Selects the reply kind: 0 for players, 1 for a leaderboard score; any other value leaves
     * every override to the superclass.
     */
    public final int resultType;

    public AnnotatedDataCallback(zzf client, TaskCompletionSource taskCompletionSource, int type) {
        this.resultType = type;
        this.client = client;
        this.task = taskCompletionSource;
    }

    @Override
    public void zze(DataHolder data) {
        switch (this.resultType) {
            case 0:
                int statusCode = data.getStatusCode();
                TaskCompletionSource taskCompletionSource = this.task;

                if (statusCode == 10003) {
                    zzf.b(this.client, taskCompletionSource);
                    data.close();
                } else {
                    boolean isStale = statusCode == 3;
                    if (statusCode == 0 || isStale) {
                        // The holder is not closed on this path because the PlayerBuffer handed to
                        // the task reads its rows from it.
                        taskCompletionSource.setResult(new AnnotatedData<>(new PlayerBuffer(data), isStale));
                    } else {
                        zzf.e(taskCompletionSource, statusCode);
                        data.close();
                    }
                }
                return;
            default:
                super.zze(data);
        }
    }

    @Override
    public void zzf(DataHolder data) {
        switch (this.resultType) {
            case 0:
                // zzf replies for type 0 are handled exactly like zze replies.
                zze(data);
                return;
            default:
                super.zzf(data);
        }
    }

    @Override
    public void zzac(DataHolder data) {
        switch (this.resultType) {
            case 1:
                int statusCode = data.getStatusCode();
                boolean isStale = statusCode == 3;
                TaskCompletionSource taskCompletionSource = this.task;
                if (statusCode == 10003) {
                    zzf.b(this.client, taskCompletionSource);
                    data.close();
                    return;
                }
                // Status 3 passes this check, so stale data is still read and delivered with
                // isStale true.
                if (statusCode != 0) {
                    if (!isStale) {
                        zzf.e(taskCompletionSource, statusCode);
                        data.close();
                        return;
                    }
                }
                LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(data);
                LeaderboardScore score = null;
                try {
                    if (buffer.getCount() > 0) {
                        // freeze copies the first row so the score outlives the buffer closed
                        // below; an empty buffer yields a null score, and rows after the first are
                        // ignored.
                        score = (LeaderboardScore) buffer.get(0).freeze();
                    }
                } catch (Throwable th) {
                    try {
                        buffer.close();
                    } catch (Throwable suppressed) {
                        zzgh.zza(th, suppressed);
                    }
                    throw th;
                }
                buffer.close();
                taskCompletionSource.setResult(new AnnotatedData<>(score, isStale));
                return;
            default:
                super.zzac(data);
        }
    }
}
