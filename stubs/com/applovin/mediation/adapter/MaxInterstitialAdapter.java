/*
 * Stand-in for the AppLovin MAX SDK type MaxInterstitialAdapter, written for this project: what
 * MAX calls on an adapter to load and show an interstitial.
 */
package com.applovin.mediation.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxInterstitialAdapter {

    void loadInterstitialAd(MaxAdapterResponseParameters parameters, @Nullable Activity activity,
                            MaxInterstitialAdapterListener listener);

    void showInterstitialAd(MaxAdapterResponseParameters parameters, @Nullable Activity activity,
                            MaxInterstitialAdapterListener listener);
}
