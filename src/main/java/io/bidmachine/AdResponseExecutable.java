/*
 * Executable with two roles chosen by type. Type 0 takes an AdResponse and resets the handler's
 * creative ID monitoring. Any other type takes an AdListener and delivers the close event to
 * full-screen listeners.
 */
package io.bidmachine;

import actions.IndexedExecutable;

import io.bidmachine.core.Utils;

public final class AdResponseExecutable implements Executable {
    public final int type;
    public final AdProcessHandler bidMachineAd;

    @Override
    public final void execute(Object object) {
        switch (this.type) {
            case 0: {
                AdResponse adResponse = (AdResponse) object;
                AdProcessHandler handler = this.bidMachineAd;
                // The previous crid handler, when present, is passed to IndexedExecutable(19)
                // before any replacement.
                Utils.ifNotNull(handler.cridHandler, new IndexedExecutable(19));
                // A new handler is made only when monitoring is enabled; otherwise the field keeps
                // its old reference.
                if (adResponse.isCridMonitoringEnabled) {
                    handler.cridHandler = new AdCridThreadHandler(adResponse.getAuctionResult().getCreativeId());
                }
                return;
            }
            default: {
                AdListener adListener = (AdListener) object;
                BidMachineAd ad2 = this.bidMachineAd.ad;
                // Listeners that aren't full-screen get no close call; the second argument passes
                // whether the finish event was already tracked.
                if (adListener instanceof AdFullScreenListener) {
                    ad2.log("notify AdClosed");
                    ((AdFullScreenListener) adListener).onAdClosed(ad2, ad2.isFinishTracked.get());
                }
                return;
            }
        }
    }

    public AdResponseExecutable(AdProcessHandler adListener, int i) {
        this.type = i;
        this.bidMachineAd = adListener;
    }
}
