/*
 * Runs one ad event against the view's callback: type 0 reports a click, type 1 a successful load,
 * and any other type revenue paid, each with the ad converted by toGarsavanAd.
 */
package com.garsavan.ads.internal.adapter.levelplay;

import com.garsavan.ads.GarsavanAdInternal;
import com.garsavan.ads.GarsavanAdKt;
import com.garsavan.ads.GarsavanAdsAdViewCallback;
import com.garsavan.ads.GarsavanAdsLoadCallback;

public final class AdCallbackRunnable implements Runnable {

    public final GarsavanAdInternal ad;

    /**
     * The callback is read from the view when run() executes, not at construction, so a callback
     * set or cleared in between decides who is told.
     */
    public final LevelPlayAdView view;

    public final int type;

    public AdCallbackRunnable(LevelPlayAdView view, GarsavanAdInternal ad, int type) {

        this.type = type;

        this.view = view;

        this.ad = ad;

    }

    @Override
    public final void run() {

        switch (type) {

            case 0:

                GarsavanAdsAdViewCallback adViewCallback = view.callback;

                // With no callback set, the event is dropped without error.
                if (adViewCallback != null) {

                    adViewCallback.onAdClicked(GarsavanAdKt.toGarsavanAd(ad));

                }

                return;

            case 1:

                // The same field is read here as a load callback, so its declared type serves as
                // both callback kinds.
                GarsavanAdsLoadCallback loadCallback = view.callback;

                if (loadCallback != null) {

                    loadCallback.onAdLoadSuccess(GarsavanAdKt.toGarsavanAd(ad));

                }

                return;

            default:

                GarsavanAdsAdViewCallback adViewCallback2 = view.callback;

                if (adViewCallback2 != null) {

                    adViewCallback2.onAdRevenuePaid(GarsavanAdKt.toGarsavanAd(ad));

                }

        }

    }

}
