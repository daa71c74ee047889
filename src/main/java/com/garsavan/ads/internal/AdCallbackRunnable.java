/*
 * Wraps one show-callback notification for an ad in a Runnable, so the call can be posted to
 * whatever thread or executor the caller picks.
 */
package com.garsavan.ads.internal;

import com.garsavan.ads.GarsavanAdInternal;
import com.garsavan.ads.GarsavanAdsShowCallback;

public final class AdCallbackRunnable implements Runnable {
    public final int kind;
    public final GarsavanAdInternal ad;
    public final GarsavanAdsShowCallback callback;

    public AdCallbackRunnable(GarsavanAdsShowCallback callback, GarsavanAdInternal ad, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.ad = ad;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reports a click and 1 a reward. Every other value, not just 2, reports the ad as
        // hidden.
        switch (this.kind) {
            case 0:
                this.callback.onAdClicked(this.ad);
                return;
            case 1:
                this.callback.onAdRewarded(this.ad);
                return;
            default:
                this.callback.onAdHidden(this.ad);
                return;
        }
    }
}
