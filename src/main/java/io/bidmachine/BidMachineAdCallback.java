/*
 * Keeps a reference to a BidMachineAd under the InitCoroutine interface and declares no methods of
 * its own.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public final class BidMachineAdCallback implements InitCoroutine {

    public final BidMachineAd ad;

    public BidMachineAdCallback(@NonNull BidMachineAd ad) {
        this.ad = ad;
    }
}
