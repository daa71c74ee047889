/*
 * Runs expiration tasks on the shared background thread: scheduling clears a task's cancel flag
 * and posts it with the given delay, while cancelling sets the flag and removes the task.
 */
package io.bidmachine;

import io.bidmachine.core.Utils;
import io.bidmachine.utils.task.CancelableTask;

public final class BackgroundTaskScheduler implements ExpirationHandler.TaskScheduler {
    @Override
    public final void cancelTask(CancelableTask cancelableTask) {
        cancelableTask.setCancel(true);
        Utils.cancelBackgroundThreadTask(cancelableTask);
    }

    @Override
    public final void scheduleTask(CancelableTask cancelableTask, long delay) {
        cancelableTask.setCancel(false);
        Utils.onBackgroundThread(cancelableTask, delay);
    }
}
