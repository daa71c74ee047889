/*
 * Holds a reference to a BidMachineAd as a BidMachineAdCallback.
 */
package io.bidmachine;

public final class BidMachineAdHolder implements BidMachineAdCallback {
    public final BidMachineAd bidMachineAd;

    public BidMachineAdHolder(BidMachineAd bidMachineAd) {
        this.bidMachineAd = bidMachineAd;
    }
}
