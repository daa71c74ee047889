/*
 * Runs one of two actions on an AdHolder, chosen by the integer code given at construction. Code 0
 * takes an AdResponse. It passes any existing creative-id handler to IndexedAction(13), then
 * installs a new AdCridThreadHandler when the response enables crid monitoring. Any other code
 * takes an AdListener and reports a close, but only to fullscreen listeners.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import actions.IndexedAction;
import io.bidmachine.core.Utils;
import io.bidmachine.models.AuctionResult;

public final class AdCallbackExecutable implements Executable {

    public final AdHolder owner;
    public final int action;

    public AdCallbackExecutable(@NonNull AdHolder owner, int discriminator) {
        this.action = discriminator;
        this.owner = owner;
    }

    @Override
    public final void execute(Object data) {
        switch (action) {
            case 0:
                AdResponse input = (AdResponse) data;
                AdHolder owner = this.owner;
                // The old handler is passed on before it can be overwritten; when monitoring is
                // off, the field keeps its previous value.
                Utils.ifNotNull(owner.cridHandler, new IndexedAction(13));
                if (input.isCridMonitoringEnabled) {
                    AuctionResult auctionResult = input.getAuctionResult();
                    owner.cridHandler = new AdCridThreadHandler(auctionResult.getCreativeId());
                }
                break;
            default:
                AdListener notifier = (AdListener) data;
                BidMachineAd ad = this.owner.ad;
                // Listeners that are not AdFullScreenListener get no call and no log line. The
                // second argument tells whether the ad's finish was tracked.
                if (notifier instanceof AdFullScreenListener) {
                    ad.log("notify AdClosed");
                    ((AdFullScreenListener) notifier).onAdClosed(ad, ad.isFinishTracked.get());
                }
        }
    }
}
