/*
 * Session observer that restarts initialization. Only a START status calls InitManager.startInit;
 * all other statuses are ignored. InitManager registers it with SessionManager in its constructor.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public final class InitSessionObserver implements SessionManager.Observer {

    public final InitManager initializer;

    public InitSessionObserver(@NonNull InitManager initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onSessionEvent(@NonNull SessionManager.Status status) {
        if (status != SessionManager.Status.START) {
            return;
        }
        initializer.startInit();
    }
}
