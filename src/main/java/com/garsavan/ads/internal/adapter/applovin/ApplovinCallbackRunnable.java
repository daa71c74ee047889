/*
 * Delivers one ad-view event to the callback held by an ApplovinAdView, after converting the
 * internal ad with GarsavanAdKt.toGarsavanAd. The callback is read from the view when the Runnable
 * runs, not when it is created, so a callback set or cleared in between is the one used.
 */
package com.garsavan.ads.internal.adapter.applovin;

import com.garsavan.ads.GarsavanAdInternal;
import com.garsavan.ads.GarsavanAdKt;
import com.garsavan.ads.GarsavanAdsAdViewCallback;
import com.garsavan.ads.GarsavanAdsLoadCallback;

public final class ApplovinCallbackRunnable implements Runnable {
    public final int kind;
    public final GarsavanAdInternal ad;
    public final ApplovinAdView adView;

    public ApplovinCallbackRunnable(ApplovinAdView applovinAdView, GarsavanAdInternal garsavanAdInternal, int i) {
        this.kind = i;
        this.adView = applovinAdView;
        this.ad = garsavanAdInternal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reports a click, kind 1 a load success and any other value paid revenue. Each
        // branch does nothing when the view has no callback.
        switch (this.kind) {
            case 0:
                GarsavanAdsAdViewCallback garsavanAdsAdViewCallback = this.adView.callback;
                if (garsavanAdsAdViewCallback != null) {
                    garsavanAdsAdViewCallback.onAdClicked(GarsavanAdKt.toGarsavanAd(this.ad));
                    return;
                }
                return;
            case 1:
                // The same callback field is assigned to a GarsavanAdsLoadCallback here, so its
                // declared type must also be a load callback.
                GarsavanAdsLoadCallback garsavanAdsLoadCallback = this.adView.callback;
                if (garsavanAdsLoadCallback != null) {
                    garsavanAdsLoadCallback.onAdLoadSuccess(GarsavanAdKt.toGarsavanAd(this.ad));
                    return;
                }
                return;
            default:
                GarsavanAdsAdViewCallback revenueCallback = this.adView.callback;
                if (revenueCallback != null) {
                    revenueCallback.onAdRevenuePaid(GarsavanAdKt.toGarsavanAd(this.ad));
                    return;
                }
                return;
        }
    }
}
