/*
 * Runnable that reports an error to an ad's listener by way of a ListenerErrorNotifier. The type
 * decides which notifier mode is used: 0 for type 0, 1 for any other value.
 */
package io.bidmachine;

import io.bidmachine.core.Utils;
import io.bidmachine.utils.BMError;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final AdProcessHandler bidMachineAd;
    public final BMError error;

    @Override
    public final void run() {
        // When the ad has no listener, ifNotNull skips the notifier, so the run has no effect.
        switch (this.type) {
            case 0: {
                AdProcessHandler bidMachineAd = this.bidMachineAd;
                BMError error = this.error;
                Utils.ifNotNull(bidMachineAd.ad.listener, new ListenerErrorNotifier(bidMachineAd, error, 0));
                return;
            }
            default: {
                AdProcessHandler bidMachineAd2 = this.bidMachineAd;
                BMError error2 = this.error;
                Utils.ifNotNull(bidMachineAd2.ad.listener, new ListenerErrorNotifier(bidMachineAd2, error2, 1));
                return;
            }
        }
    }

    public CallbackRunnable(AdProcessHandler bidMachineAd, BMError error, int i) {
        this.type = i;
        this.bidMachineAd = bidMachineAd;
        this.error = error;
    }
}
