/*
 * Thread pool that can be used in try-with-resources: close stops accepting tasks, waits for
 * queued and running ones to finish, and falls back to shutdownNow if the waiting thread is
 * interrupted.
 */
package io.bidmachine;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ShutdownOnCloseExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public static volatile ShutdownOnCloseExecutor instance;

    public final int kind;

    public ShutdownOnCloseExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            int kind) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.kind = kind;
    }

    @Override
    public void close() {
        if ((java.util.concurrent.ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        // A pool that has already terminated returns at once, so repeated close calls do no work.
        if (isTerminated()) {
            return;
        }
        shutdown();
        // Wait for termination; on the first interruption force the shutdown and restore the flag afterwards
        boolean interrupted = false;
        while (true) {
            try {
                // Waits in one-day slices and loops until termination, so close can block
                // indefinitely if a task never ends.
                if (awaitTermination(1, TimeUnit.DAYS)) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    // shutdownNow runs only once; later interruptions just continue the wait.
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

}
