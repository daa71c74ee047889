/*
 * Defers one of four static calls that take the stored target, so they can run on an executor
 * thread.
 */
package app.tasks;

import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.executor.j_2;

/**
 * Runs one of several executor callbacks on {@code target}; {@code kind} selects which one.
 */
public final class SdkExecutorTask implements Runnable {
    public final j_2 target;
    public final int kind;

    public SdkExecutorTask(j_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 goes to AnalyticsClient.a, 1 to j_2.c, 2 to j_2.a, and every other value to
        // j_2.b.
        switch (this.kind) {
            case 0:
                AnalyticsClient.a(this.target);
                break;
            case 1:
                j_2.c(this.target);
                break;
            case 2:
                j_2.a(this.target);
                break;
            default:
                j_2.b(this.target);
        }
    }
}
