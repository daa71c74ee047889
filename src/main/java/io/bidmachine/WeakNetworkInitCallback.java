/*
 * Reports the outcome of one network's initialization back to its NetworkInitializer. The
 * initializer is held only through a weak reference, so once it has been collected both callbacks
 * return without doing anything.
 */
package io.bidmachine;

import io.bidmachine.core.Logger;
import io.bidmachine.tracking.EventData;
import io.bidmachine.tracking.TrackingObject;

import java.lang.ref.WeakReference;

public final class WeakNetworkInitCallback implements InternalNetworkInitializationCallback {

    public final WeakReference<NetworkInitializer> ref;

    public WeakNetworkInitCallback(NetworkInitializer initializer) {
        this.ref = new WeakReference<>(initializer);
    }

    @Override
    public final void onSuccess(NetworkAdapter networkAdapter) {
        NetworkInitializer init = ref.get();
        if (init == null) {
            return;
        }
        // Success logs a completion message built lazily from the adapter. It then closes the
        // HeaderBiddingNetworkInitialize tracking event for header bidding adapters or clears it
        // for all others, and finally removes the initializer from the static pending collection.
        String networkName = init.networkName;
        Logger.d(networkName, new AdEventDispatcher(networkAdapter, /* kind */ 7));
        if (networkAdapter instanceof HeaderBiddingAdapter) {
            init.trackingObject
                    .eventFinish(
                            TrackEventType.HeaderBiddingNetworkInitialize,
                            null,
                            new EventData().setNetworkName(networkName),
                            null);
        } else {
            init.trackingObject.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
        }
        NetworkInitializer.pending.remove(init);
    }

    @Override
    public final void onFail(NetworkAdapter networkAdapter, String s) {
        NetworkInitializer init = ref.get();
        if (init == null) {
            return;
        }
        // Failure goes to the initializer's fail method, and this callback does not remove the
        // initializer from pending.
        init.fail(s);
    }
}
