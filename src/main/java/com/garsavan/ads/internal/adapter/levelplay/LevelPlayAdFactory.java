/*
 * Deferred factory that builds a LevelPlay fullscreen ad from the stored value and ad unit id each
 * time it is invoked, picking rewarded or interstitial by caseIndex.
 */
package com.garsavan.ads.internal.adapter.levelplay;

import kotlin.jvm.functions.Function0;

public final class LevelPlayAdFactory implements Function0 {

    public final int caseIndex;

    public final String adUnitId;

    public final Double value;

    public LevelPlayAdFactory(Double d, String str, int i) {
        this.caseIndex = i;
        this.value = d;
        this.adUnitId = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any nonzero caseIndex builds a rewarded ad, and only 0 yields an interstitial.
        if (caseIndex != 0) {
            return LevelPlayRewardedAd.buildRewardedAd(value, adUnitId);
        }
        return LevelPlayInterstitialAd.createAdInstance(value, adUnitId);
    }
}
