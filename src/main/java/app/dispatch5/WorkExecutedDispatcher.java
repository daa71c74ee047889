/*
 * Reacts to each finished unit of WorkManager work by building a DispatchRunnable and submitting
 * it to the stored executor. The runnable is built from the work's generational id plus the stored
 * item list, configuration and database. The needsReschedule flag does not reach the runnable.
 */
package app.dispatch5;

import androidx.work.Configuration;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import app.tasks.DispatchRunnable;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkExecutedDispatcher implements ExecutionListener {

    public final Executor executor;

    public final List items;

    public final Configuration configuration;

    public final WorkDatabase database;

    public WorkExecutedDispatcher(Executor executor,
        List items,
        Configuration configuration,
        WorkDatabase database) {
        this.executor = executor;
        this.items = items;
        this.configuration = configuration;
        this.database = database;
    }

    @Override
    public final void onExecuted(WorkGenerationalId id, boolean needsReschedule) {
        String tag = Schedulers.GCM_SCHEDULER;
        // A new runnable is built on every call, so notifications never share one instance.
        DispatchRunnable runnable = new DispatchRunnable(27, items, id, configuration, database);
        executor.execute(runnable);
    }
}
