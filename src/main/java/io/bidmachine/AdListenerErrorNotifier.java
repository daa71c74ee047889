/*
 * Delivers the stored BMError to the AdListener passed to execute, on behalf of the holder's ad.
 * Action 0 logs and calls onAdShowFailed; any other value logs and calls onAdLoadFailed. The
 * listener is chosen and null-checked by the caller, as AdListenerRunnable does through
 * Utils.ifNotNull.
 */
package io.bidmachine;

import io.bidmachine.utils.BMError;

public final class AdListenerErrorNotifier implements Executable {
    public final BMError error;
    public final AdHolder owner;
    public final int action;

    public AdListenerErrorNotifier(AdHolder owner, BMError error, int action) {
        this.action = action;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void execute(Object data) {
        switch (action) {
            case 0:
                AdListener param = (AdListener) data;
                BidMachineAd ad = owner.ad;
                ad.log("notify AdShowFailed");
                param.onAdShowFailed(ad, error);
                break;
            default:
                AdListener notifier = (AdListener) data;
                BidMachineAd ad2 = owner.ad;
                ad2.log("notify AdLoadFailed");
                notifier.onAdLoadFailed(ad2, error);
        }
    }
}
