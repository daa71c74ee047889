/*
 * Forwards one show event to a show callback from inside a Runnable, taking the ad out of the
 * event subtype that matches the kind.
 */
package com.garsavan.ads.internal;

import com.garsavan.ads.GarsavanAdInternal;
import com.garsavan.ads.GarsavanAdsShowCallback;
import com.garsavan.ads.internal.adapter.ShowEvent;

public final class ShowCallbackRunnable implements Runnable {
    public final int kind;
    public final GarsavanAdsShowCallback callback;
    public final ShowEvent event;

    public ShowCallbackRunnable(GarsavanAdsShowCallback callback, ShowEvent event, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast must match the kind: 0 expects ShowEvent.Success, 1 ShowEvent.Revenue, and any
        // other value ShowEvent.Reward. A mismatched pair throws ClassCastException when run, not
        // when constructed.
        switch (this.kind) {
            case 0:
                GarsavanAdInternal garsavanAd = ((ShowEvent.Success) this.event).getGarsavanAd();
                this.callback.onAdShowSuccess(garsavanAd);
                return;
            case 1:
                GarsavanAdInternal revenueAd = ((ShowEvent.Revenue) this.event).getGarsavanAd();
                this.callback.onAdRevenuePaid(revenueAd);
                return;
            default:
                GarsavanAdInternal rewardedAd = ((ShowEvent.Reward) this.event).getGarsavanAd();
                this.callback.onAdRewarded(rewardedAd);
                return;
        }
    }
}
