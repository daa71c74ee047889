/*
 * Receives the result of a network adapter initialization for a NetworkInitializer held only
 * weakly. On success it logs the adapter and finishes or clears the header bidding initialization
 * event. It then removes the initializer from the static set of active initializers. On failure it
 * passes the message to the initializer.
 */
package io.bidmachine;

import io.bidmachine.core.Logger;
import io.bidmachine.tracking.EventData;
import io.bidmachine.tracking.TrackingObject;

import java.lang.ref.WeakReference;

public final class NetworkInitCallback implements InternalNetworkInitializationCallback {
    /**
     * A weak reference, so once the initializer has been collected both callbacks do nothing.
     */
    public final WeakReference ref;

    @Override
    public final void onSuccess(NetworkAdapter netInstAdapter) {
        NetworkInitializer networkInitActivityStrategy = (NetworkInitializer) this.ref.get();
        if (networkInitActivityStrategy != null) {
            String netName = networkInitActivityStrategy.networkName;
            Logger.d(netName, new LazyLogMessage(netInstAdapter, 6));
            // Only header bidding adapters close the event with the network name; for other
            // adapters the pending event is cleared without a result.
            boolean isHeaderBidding = netInstAdapter instanceof HeaderBiddingAdapter;
            TrackingObject trackingObject = networkInitActivityStrategy.trackingObject;
            if (isHeaderBidding) {
                trackingObject.eventFinish(TrackEventType.HeaderBiddingNetworkInitialize, null, new EventData().setNetworkName(netName), null);
            } else {
                trackingObject.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
            }
            // Removing the entry stops the static set from keeping the initializer once it
            // succeeds; the failure path leaves this to onInitFailed.
            NetworkInitializer.activeInitializers.remove(networkInitActivityStrategy);
        }
    }

    @Override
    public final void onFail(NetworkAdapter networkAdapter, String message) {
        NetworkInitializer networkInitializer = (NetworkInitializer) this.ref.get();
        if (networkInitializer != null) {
            networkInitializer.onInitFailed(message);
        }
    }

    public NetworkInitCallback(NetworkInitializer networkInitActivityStrategy) {
        this.ref = new WeakReference<>(networkInitActivityStrategy);
    }
}
