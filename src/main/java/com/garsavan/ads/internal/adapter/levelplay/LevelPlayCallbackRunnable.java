/*
 * Runnable that sends one LevelPlay ad-view event to the view's listener, chosen by caseIndex: 0
 * reports a click, 1 a load success, and any other value paid revenue. Each case reads the
 * listener when run rather than when constructed, so a listener set or cleared in between takes
 * effect. A null listener makes the run a no-op.
 */
package com.garsavan.ads.internal.adapter.levelplay;

import com.garsavan.ads.GarsavanAd;
import com.garsavan.ads.GarsavanAdInternal;
import com.garsavan.ads.GarsavanAdKt;
import com.garsavan.ads.GarsavanAdsAdViewCallback;
import com.garsavan.ads.GarsavanAdsLoadCallback;

public final class LevelPlayCallbackRunnable implements Runnable {

    public final int caseIndex;

    public final LevelPlayAdView adView;

    public final GarsavanAdInternal ad;

    public LevelPlayCallbackRunnable(LevelPlayAdView levelPlayAdView, GarsavanAdInternal garsavanAdInternal, int i) {
        this.caseIndex = i;
        this.adView = levelPlayAdView;
        this.ad = garsavanAdInternal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GarsavanAdsAdViewCallback garsavanAdsAdViewCallback;

        switch (caseIndex) {
            case 0:
                LevelPlayAdView levelPlayAdView = this.adView;
                // The listener is read into a local once, so the null check and the call use the
                // same reference.
                garsavanAdsAdViewCallback = levelPlayAdView.listener;
                if (garsavanAdsAdViewCallback != null) {
                    // The internal ad is converted to the public GarsavanAd before it reaches the
                    // listener.
                    GarsavanAd garsavanAd = GarsavanAdKt.toGarsavanAd(this.ad);
                    garsavanAdsAdViewCallback.onAdClicked(garsavanAd);
                    return;
                }
                return;
            case 1:
                LevelPlayAdView levelPlayAdView2 = this.adView;
                // The same listener field is used here as a load callback, so its type must
                // satisfy both callback interfaces.
                GarsavanAdsLoadCallback garsavanAdsLoadCallback = levelPlayAdView2.listener;
                if (garsavanAdsLoadCallback != null) {
                    GarsavanAd garsavanAd2 = GarsavanAdKt.toGarsavanAd(this.ad);
                    garsavanAdsLoadCallback.onAdLoadSuccess(garsavanAd2);
                    return;
                }
                return;
            // The default branch covers caseIndex 2 and any other unmatched value, including
            // negatives.
            default:
                LevelPlayAdView levelPlayAdView3 = this.adView;
                garsavanAdsAdViewCallback = levelPlayAdView3.listener;
                if (garsavanAdsAdViewCallback != null) {
                    GarsavanAd garsavanAd3 = GarsavanAdKt.toGarsavanAd(this.ad);
                    garsavanAdsAdViewCallback.onAdRevenuePaid(garsavanAd3);
                    return;
                }
                return;
        }
    }
}
