/*
 * Turns a caught exception into a GarsavanAdError and reports it to a load callback from inside a
 * Runnable, so the failure can be delivered on a chosen thread.
 */
package com.garsavan.ads.internal;

import com.garsavan.ads.GarsavanAdError;
import com.garsavan.ads.GarsavanAdsLoadCallback;

public final class LoadFailureRunnable implements Runnable {
    public final int kind;
    public final GarsavanAdsLoadCallback callback;
    public final Exception cause;

    public LoadFailureRunnable(GarsavanAdsLoadCallback callback, Exception cause, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.cause = cause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches do identical work, so the kind value does not change the outcome.
        switch (this.kind) {
            case 0: {
                // getMessage can be null, as for a bare new RuntimeException(). In that case the
                // fixed text "Unexpected error" is used, and the other two error fields stay null.
                String message = this.cause.getMessage();
                GarsavanAdError garsavanAdError = new GarsavanAdError(message == null ? "Unexpected error" : message, null, null);
                this.callback.onAdLoadFailed(garsavanAdError);
                return;
            }
            default: {
                String message = this.cause.getMessage();
                GarsavanAdError garsavanAdError = new GarsavanAdError(message == null ? "Unexpected error" : message, null, null);
                this.callback.onAdLoadFailed(garsavanAdError);
                return;
            }
        }
    }
}
