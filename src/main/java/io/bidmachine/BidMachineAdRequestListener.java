/*
 * Routes the outcomes of an AdRequest into the BidMachineAd that owns it. Success goes to
 * processRequestSuccess, failure to processRequestFail, and expiry to the ad's process callback.
 * Each method first compares the request by identity with ad.adRequest. Callbacks from a request
 * the ad no longer holds are dropped, so a replaced request cannot change the ad's state.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public final class BidMachineAdRequestListener implements AdRequest.AdRequestListener {

    public final BidMachineAd ad;

    public BidMachineAdRequestListener(BidMachineAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onRequestSuccess(@NonNull AdRequest adRequest, @NonNull AuctionResult auctionResult) {
        if (adRequest != ad.adRequest) {
            return;
        }
        // The auctionResult argument is not used here; processRequestSuccess receives only the
        // request.
        ad.processRequestSuccess(adRequest);
    }

    @Override
    public final void onRequestFailed(@NonNull AdRequest adRequest, @NonNull BMError error) {
        if (adRequest != ad.adRequest) {
            return;
        }
        ad.processRequestFail(error);
    }

    @Override
    public final void onRequestExpired(@NonNull AdRequest adRequest) {
        if (adRequest != ad.adRequest) {
            return;
        }
        ad.adProcessCallback.processExpired();
    }
}
