/*
 * Defers creating an ad loader for a context and an id until invoke is called.
 */
package com.garsavan.ads.internal.adapter.applovin;

import android.content.Context;

import com.unity3d.services.core.di.UnityAdsModule;

import kotlin.jvm.functions.Function0;

public final class AdLoaderSupplier implements Function0 {
    public final int kind;
    public final Context context;
    public final String id;

    public AdLoaderSupplier(Context context, String str) {
        // The two-argument constructor always selects kind 2, which takes the default branch.
        this.kind = 2;
        this.context = context;
        this.id = str;
    }

    public AdLoaderSupplier(String str, Context context, int i) {
        this.kind = i;
        this.id = str;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 builds an interstitial and kind 1 a rewarded ad for the id. Kind 2, and any other
        // value, passes the context and id to UnityAdsModule.c instead.
        switch (this.kind) {
            case 0:
                String str = this.id;
                return ApplovinInterstitialAd.createMaxInterstitialAd(this.context, str);
            case 1:
                String str2 = this.id;
                return ApplovinRewardedAd.obtainMaxRewardedAd(this.context, str2);
            default:
                return UnityAdsModule.c(this.context, this.id);
        }
    }
}
