/*
 * Stand-in for the AppLovin MAX SDK class MaxAdView, written for this project: a real FrameLayout
 * (it renders no creative). loadAd() answers from a post to the main looper with onAdLoaded (a
 * StandInFill built from this view's extra parameters, placement and AppLovinStandIn's input),
 * followed by the review listener's creative id, or with onAdLoadFailed for a unit AppLovinStandIn
 * was told to fail. A loaded ad counts as displayed (onAdDisplayed, then the revenue listener) once
 * the view is attached to a window. Setters store; auto refresh only records its state
 * (nothing reloads by itself); after destroy() pending callbacks are dropped. The constructor that
 * takes a configuration and no context uses the context AppLovinSdk.getInstance was given.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinStandIn;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    @Nullable
    private final MaxAdViewConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAdReviewListener adReviewListener;
    private volatile String placement;
    private volatile String customData;
    private volatile boolean autoRefreshEnabled = true;
    private volatile boolean destroyed;
    private volatile StandInFill.Ad loadedAd;
    private volatile boolean displayed;

    public MaxAdView(@NonNull String adUnitId, @NonNull MaxAdFormat adFormat, @NonNull Context context) {
        this(adUnitId, adFormat, null, context);
    }

    public MaxAdView(@NonNull String adUnitId, @NonNull MaxAdFormat adFormat,
                     @NonNull MaxAdViewConfiguration configuration) {
        this(adUnitId, adFormat, configuration, AppLovinStandIn.sdkContext());
    }

    private MaxAdView(String adUnitId, MaxAdFormat adFormat, @Nullable MaxAdViewConfiguration configuration,
                      Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.configuration = configuration;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public MaxAdViewAdListener getListener() {
        return listener;
    }

    public void setListener(@Nullable MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public MaxAdRevenueListener getRevenueListener() {
        return revenueListener;
    }

    public void setRevenueListener(@Nullable MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    @Nullable
    public MaxAdReviewListener getAdReviewListener() {
        return adReviewListener;
    }

    public void setAdReviewListener(@Nullable MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    public void setExtraParameter(@NonNull String key, @Nullable String value) {
        synchronized (extraParameters) {
            if (value == null) {
                extraParameters.remove(key);
            } else {
                extraParameters.put(key, value);
            }
        }
    }

    /**
     * Stored here and never read in this stub, whereas the SDK hands local extra parameters on to
     * the mediation adapters; a null value is stored as an entry instead of removing the key.
     */
    public void setLocalExtraParameter(@NonNull String key, @Nullable Object value) {
        synchronized (localExtraParameters) {
            localExtraParameters.put(key, value);
        }
    }

    public void setPlacement(@Nullable String placement) {
        this.placement = placement;
    }

    public void setCustomData(@Nullable String customData) {
        this.customData = customData;
    }

    public void startAutoRefresh() {
        autoRefreshEnabled = true;
    }

    public void stopAutoRefresh() {
        autoRefreshEnabled = false;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        final long started = SystemClock.elapsedRealtime();
        final Map<String, String> extras;
        synchronized (extraParameters) {
            extras = new HashMap<>(extraParameters);
        }
        final String requestPlacement = placement;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            long latency = SystemClock.elapsedRealtime() - started;
            MaxError failure = StandInFill.loadFailure(adUnitId, latency);
            MaxAdViewAdListener current = listener;
            if (failure != null) {
                if (current != null) {
                    current.onAdLoadFailed(adUnitId, failure);
                }
                return;
            }
            StandInFill.Ad ad = StandInFill.fill(adUnitId, adFormat, extras, requestPlacement, latency);
            loadedAd = ad;
            displayed = false;
            if (current != null) {
                current.onAdLoaded(ad);
            }
            if (isAttachedToWindow()) {
                mainHandler.post(this::display);
            }
            mainHandler.post(() -> {
                MaxAdReviewListener review = adReviewListener;
                if (!destroyed && review != null && ad.getCreativeId() != null) {
                    review.onCreativeIdGenerated(ad.getCreativeId(), ad);
                }
            });
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null && !displayed) {
            mainHandler.post(this::display);
        }
    }

    private void display() {
        StandInFill.Ad ad = loadedAd;
        if (destroyed || displayed || ad == null) {
            return;
        }
        displayed = true;
        MaxAdViewAdListener current = listener;
        if (current != null) {
            current.onAdDisplayed(ad);
        }
        MaxAdRevenueListener revenue = revenueListener;
        if (revenue != null) {
            revenue.onAdRevenuePaid(ad);
        }
    }

    /**
     * Only sets the flag and drops the three listeners; loadedAd, placement and custom data stay
     * set, so toString still shows them after destroy.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        adReviewListener = null;
    }

    @Override
    public String toString() {
        return "MaxAdView(adUnitId=" + adUnitId + ", format=" + adFormat.getLabel() + ", placement=" + placement
                + ", customData=" + customData + ", configuration=" + configuration
                + ", autoRefresh=" + autoRefreshEnabled + ", destroyed=" + destroyed + ")";
    }
}
