/*
 * Stand-in for the AppLovin MAX SDK class MaxRewardedAd, written for this project. Like the
 * stand-in MaxInterstitialAd (same FullscreenStandIn), and showAd() also posts onUserRewarded
 * between clicked and hidden when the listener is a MaxRewardedAdListener. getInstance returns a
 * new ad on every call: the stand-in keeps no per-unit registry.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {

    private final FullscreenStandIn standIn;

    private MaxRewardedAd(String adUnitId) {
        this.standIn = new FullscreenStandIn(adUnitId, MaxAdFormat.REWARDED, true);
    }

    @NonNull
    public static MaxRewardedAd getInstance(@NonNull String adUnitId, @NonNull Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    @NonNull
    public String getAdUnitId() {
        return standIn.getAdUnitId();
    }

    public void setListener(@Nullable MaxRewardedAdListener listener) {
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
