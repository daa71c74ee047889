/*
 * Forwards ad request outcomes to a BidMachineAd, acting only on the request that ad currently
 * holds. Success, failure and expiry each map to the ad's own handling.
 */
package io.bidmachine;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public final class AdRequestListenerImpl implements AdRequest.AdRequestListener {
    public final BidMachineAd bidMachineAd;

    @Override
    public final void onRequestSuccess(AdRequest adRequest, AuctionResult auctionResult) {
        BidMachineAd ad = this.bidMachineAd;
        // An identity comparison, so a callback from a replaced or stale request is silently
        // dropped; the same guard protects the other two callbacks.
        if (adRequest == ad.adRequest) {
            ad.processRequestSuccess(adRequest);
        }
    }

    @Override
    public final void onRequestFailed(AdRequest adRequest, BMError bMError) {
        BidMachineAd ad = this.bidMachineAd;
        if (adRequest == ad.adRequest) {
            ad.processRequestFail(bMError);
        }
    }

    @Override
    public final void onRequestExpired(AdRequest adRequest) {
        BidMachineAd ad = this.bidMachineAd;
        if (adRequest == ad.adRequest) {
            ad.adProcessCallback.processExpired();
        }
    }

    public AdRequestListenerImpl(BidMachineAd bidMachineAd) {
        this.bidMachineAd = bidMachineAd;
    }
}
