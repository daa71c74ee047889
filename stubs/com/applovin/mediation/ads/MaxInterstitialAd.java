/*
 * Stand-in for the AppLovin MAX SDK class MaxInterstitialAd, written for this project. Loads and
 * shows run through FullscreenStandIn: loadAd() answers from a post to the main looper with a fill
 * built from this ad's extra parameters and AppLovinStandIn's input, or with the failure
 * AppLovinStandIn gave for the unit; showAd() posts displayed, revenue, clicked and hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;

public class MaxInterstitialAd {

    private final FullscreenStandIn standIn;

    public MaxInterstitialAd(@NonNull String adUnitId, @NonNull Context context) {
        this.standIn = new FullscreenStandIn(adUnitId, MaxAdFormat.INTERSTITIAL, false);
    }

    @NonNull
    public String getAdUnitId() {
        return standIn.getAdUnitId();
    }

    public void setListener(@Nullable MaxAdListener listener) {
        standIn.listener = listener;
    }

    public void setRevenueListener(@Nullable MaxAdRevenueListener listener) {
        standIn.revenueListener = listener;
    }

    public void setExpirationListener(@Nullable MaxAdExpirationListener listener) {
        standIn.expirationListener = listener;
    }

    public void setAdReviewListener(@Nullable MaxAdReviewListener listener) {
        standIn.adReviewListener = listener;
    }

    public void setExtraParameter(@NonNull String key, @Nullable String value) {
        standIn.setExtraParameter(key, value);
    }

    public void setLocalExtraParameter(@NonNull String key, @Nullable Object value) {
        standIn.setLocalExtraParameter(key, value);
    }

    public void loadAd() {
        standIn.loadAd();
    }

    public boolean isReady() {
        return standIn.isReady();
    }

    public void showAd(@Nullable String placement, @Nullable String customData, @Nullable Activity activity) {
        standIn.showAd(placement, customData, activity);
    }
}
