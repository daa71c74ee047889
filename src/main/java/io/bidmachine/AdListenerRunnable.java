/*
 * Runnable that forwards a BMError to the ad's listener, ready to be posted to a thread. Action 0
 * produces a show-failure notice through AdListenerErrorNotifier code 0. Any other value produces
 * a load-failure notice through code 1.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.core.Utils;
import io.bidmachine.utils.BMError;

public final class AdListenerRunnable implements Runnable {

    public final AdHolder controller;
    public final BMError error;
    public final int action;

    public AdListenerRunnable(@NonNull AdHolder builder, @NonNull BMError error, int discriminator) {
        action = discriminator;
        this.controller = builder;
        this.error = error;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                AdHolder controller = this.controller;
                // The listener is read when the runnable runs, not when it is built, so a listener
                // set or cleared in between is respected; a null listener gets nothing.
                Utils.ifNotNull(controller.ad.listener, new AdListenerErrorNotifier(controller, error, 0));
                break;
            default:
                AdHolder controller2 = this.controller;
                Utils.ifNotNull(controller2.ad.listener, new AdListenerErrorNotifier(controller2, error, 1));
                break;
        }
    }
}
