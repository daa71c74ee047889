/*
 * Holds a reference to a BidMachineAd as an InitCoroutine, as BidMachineAdCallback does.
 */
package io.bidmachine;

public final class BidMachineAdHolder implements InitCoroutine {
    public final BidMachineAd bidMachineAd;

    public BidMachineAdHolder(BidMachineAd bidMachineAd) {
        this.bidMachineAd = bidMachineAd;
    }
}
