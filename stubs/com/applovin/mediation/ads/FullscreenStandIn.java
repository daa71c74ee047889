/*
 * Part of this project's AppLovin MAX stand-in (not a MAX class): the load and show logic shared by
 * the stand-in's MaxInterstitialAd and MaxRewardedAd. loadAd() answers from a post to the main
 * looper with onAdLoaded (a StandInFill for this unit) or onAdLoadFailed (a unit AppLovinStandIn
 * was told to fail). The ad is ready from a successful load until showAd; showAd posts, in order,
 * onAdDisplayed, the review listener's creative id, the revenue listener's onAdRevenuePaid,
 * onAdClicked, (rewarded) onUserRewarded, then onAdHidden, each as its own post so that a caller
 * collecting show events after showAd returns sees all of them; with nothing loaded it posts
 * onAdDisplayFailed. Listeners are read when each callback runs.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

final class FullscreenStandIn {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final boolean rewarded;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    volatile MaxAdListener listener;
    volatile MaxAdRevenueListener revenueListener;
    volatile MaxAdExpirationListener expirationListener;
    volatile MaxAdReviewListener adReviewListener;
    private volatile StandInFill.Ad loadedAd;

    FullscreenStandIn(String adUnitId, MaxAdFormat format, boolean rewarded) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.rewarded = rewarded;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    void setExtraParameter(String key, @Nullable String value) {
        synchronized (extraParameters) {
            if (value == null) {
                extraParameters.remove(key);
            } else {
                extraParameters.put(key, value);
            }
        }
    }

    void setLocalExtraParameter(String key, @Nullable Object value) {
        synchronized (localExtraParameters) {
            localExtraParameters.put(key, value);
        }
    }

    void loadAd() {
        final long started = SystemClock.elapsedRealtime();
        final Map<String, String> extras;
        synchronized (extraParameters) {
            extras = new HashMap<>(extraParameters);
        }
        mainHandler.post(() -> {
            long latency = SystemClock.elapsedRealtime() - started;
            MaxError failure = StandInFill.loadFailure(adUnitId, latency);
            MaxAdListener current = listener;
            if (failure != null) {
                loadedAd = null;
                if (current != null) {
                    current.onAdLoadFailed(adUnitId, failure);
                }
                return;
            }
            StandInFill.Ad ad = StandInFill.fill(adUnitId, format, extras, null, latency);
            loadedAd = ad;
            if (current != null) {
                current.onAdLoaded(ad);
            }
        });
    }

    boolean isReady() {
        return loadedAd != null;
    }

    void showAd(@Nullable String placement, @Nullable String customData, @Nullable Activity activity) {
        final StandInFill.Ad ad;
        synchronized (this) {
            ad = loadedAd;
            loadedAd = null;
        }
        if (ad == null) {
            final StandInFill.Ad none = StandInFill.noFill(adUnitId, format, placement);
            final MaxError error = StandInFill.notReady(adUnitId);
            mainHandler.post(() -> {
                MaxAdListener current = listener;
                if (current != null) {
                    current.onAdDisplayFailed(none, error);
                }
            });
            return;
        }
        ad.setPlacement(placement);
        mainHandler.post(() -> {
            MaxAdListener current = listener;
            if (current != null) {
                current.onAdDisplayed(ad);
            }
        });
        mainHandler.post(() -> {
            MaxAdReviewListener review = adReviewListener;
            if (review != null && ad.getCreativeId() != null) {
                review.onCreativeIdGenerated(ad.getCreativeId(), ad);
            }
        });
        mainHandler.post(() -> {
            MaxAdRevenueListener revenue = revenueListener;
            if (revenue != null) {
                revenue.onAdRevenuePaid(ad);
            }
        });
        mainHandler.post(() -> {
            MaxAdListener current = listener;
            if (current != null) {
                current.onAdClicked(ad);
            }
        });
        if (rewarded) {
            mainHandler.post(() -> {
                MaxAdListener current = listener;
                if (current instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) current).onUserRewarded(ad, new StandInFill.Reward());
                }
            });
        }
        mainHandler.post(() -> {
            MaxAdListener current = listener;
            if (current != null) {
                current.onAdHidden(ad);
            }
        });
    }
}
