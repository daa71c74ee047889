/*
 * Expiration task that holds its listener only weakly, so a pending task does not keep the
 * listener alive.
 */
package io.bidmachine;

import io.bidmachine.utils.task.CancelableTask;

import java.lang.ref.WeakReference;

public final class WeakExpirationTask extends CancelableTask {
    public final WeakReference<ExpirationHandler.Listener> listenerRef;

    public WeakExpirationTask(ExpirationHandler.Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void runTask() {
        ExpirationHandler.Listener listener = (ExpirationHandler.Listener) this.listenerRef.get();
        // If the listener was collected before the delay ran out, the task finishes silently.
        if (listener != null) {
            listener.onExpired();
        }
    }
}
