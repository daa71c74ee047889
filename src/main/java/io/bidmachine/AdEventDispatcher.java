/*
 * Carries out one of several small actions chosen by the integer kind given to the constructor,
 * against the object held in source. As an Executable, kinds 0 to 4 take the AdEventNotifier in
 * source and the listener passed to execute, and report a loaded, impression, clicked, rewarded or
 * expired event for the notifier's ad. Any other kind sets a session context on a Session builder.
 * As a LazyValue, get builds a log message from source, so the text is made only when get is
 * called.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.utils.lazy.LazyValue;

public final class AdEventDispatcher implements Executable, ValueCallback, LazyValue {
    /**
     * Selects the branch in both execute and get; for example kind 7 passed to execute reaches the
     * session default and casts source to Session.Builder.
     */
    public final int kind;
    public final Object source;

    /**
     * The int argument becomes kind and the object becomes source, so callers pass the target
     * first, as in new AdEventDispatcher(notifier, 0).
     */
    public AdEventDispatcher(Object value, int source) {
        kind = source;
        this.source = value;
    }

    // Kinds 0-4 notify the ad listener; any other kind sets the session context.
    @Override
    public void execute(Object value) {
        switch (kind) {
            case 0:
            {
                AdEventNotifier notifier = (AdEventNotifier) source;
                AdListener listener = (AdListener) value;

                BidMachineAd ad = (notifier.owner).ad;
                ad.log("notify AdLoaded");
                listener.onAdLoaded(ad);
                return;
            }
            case 1:
            {
                AdEventNotifier notifier = (AdEventNotifier) source;
                AdListener listener = (AdListener) value;

                BidMachineAd ad = (notifier.owner).ad;
                ad.log("notify AdImpression");
                listener.onAdImpression(ad);
                return;
            }
            case 2:
            {
                AdEventNotifier notifier = (AdEventNotifier) source;
                AdListener listener = (AdListener) value;

                BidMachineAd ad = (notifier.owner).ad;
                ad.log("notify AdClicked");
                listener.onAdClicked(ad);
                return;
            }
            case 3:
            {
                AdEventNotifier notifier = (AdEventNotifier) source;
                AdListener listener = (AdListener) value;

                BidMachineAd ad = (notifier.owner).ad;
                // A plain AdListener gets no reward callback and nothing is logged, since only
                // AdRewardedListener declares onAdRewarded.
                if (listener instanceof AdRewardedListener) {
                    ad.log("notify AdRewarded");
                    ((AdRewardedListener) listener).onAdRewarded(ad);
                }
                return;
            }
            case 4:
            {
                AdEventNotifier notifier = (AdEventNotifier) source;
                AdListener listener = (AdListener) value;

                BidMachineAd ad = (notifier.owner).ad;
                ad.log("notify AdExpired");
                listener.onAdExpired(ad);
                return;
            }
            
            default: {
                ((Session.Builder) source).setContext((Session.Context.Builder) value);
                return;
            }
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 7: {
                NetworkAdapter adapter = (NetworkAdapter) source;

                return "Initialization completed: " + adapter.obtainNetworkSdkVersion() + ", "
                        + adapter.getAdapterVersion();
            }
            case 8:
                TrackEventType type = (TrackEventType) source;

                return "Dispatching event to server - " + type;
        }
        // Any kind other than 7 or 8 lands here and casts source to NetworkConfig.
        return "Load network from json config completed successfully: "
                + ((NetworkConfig) source).getNetworkKey();
    }
}
