/*
 * Packs several deferred actions into one Runnable, with mode choosing both the action and the
 * type target must have. Mode 0 handles an AdCridThreadHandler, 1 prepares AdRequest with a
 * Context, 2 notifies an ad's listener, 3 notifies a NetworkRegistry callback, 4 reports
 * initialization, and any other mode sets the ifa field of an InitRequest.Builder to the all-zero
 * id string.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.core.Utils;
import io.bidmachine.protobuf.InitRequest;

public final class RunnableDispatcher implements Runnable {

    public final int mode;
    public final Object target;

    public RunnableDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                AdCridThreadHandler.handle((AdCridThreadHandler)this.target);
                break;
            case 1:

                AdRequest.prepare((Context)this.target);
                break;
            case 2:
                AdHolder holder = (AdHolder)this.target;
                BidMachineAd ad = holder.ad;
                // The listener is notified through AdCallbackExecutable only if it is non-null,
                // and always before destroy runs when duplicate showing is disabled.
                Utils.ifNotNull(ad.listener, new AdCallbackExecutable(holder, 1));
                if (ad.isDuplicateShowDisabled()) {
                    ad.log("duplicate showing is disabled, starting destroy internally");
                    ad.destroy();
                }

                break;
            case 3:
                NetworkRegistry.notifyCallback((NetworkRegistryCallback) this.target);
                break;
            case 4:
                ((InitializationCallback)this.target).onInitialized();
                break;
            default:
                ((InitRequest.Builder)this.target).setIfa("00000000-0000-0000-0000-000000000000");
        }

    }
}
