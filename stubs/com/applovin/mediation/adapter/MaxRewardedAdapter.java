/*
 * Stand-in for the AppLovin MAX SDK type MaxRewardedAdapter, written for this project: what MAX
 * calls on an adapter to load and show a rewarded ad.
 */
package com.applovin.mediation.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxRewardedAdapter {

    void loadRewardedAd(MaxAdapterResponseParameters parameters, @Nullable Activity activity,
                        MaxRewardedAdapterListener listener);

    void showRewardedAd(MaxAdapterResponseParameters parameters, @Nullable Activity activity,
                        MaxRewardedAdapterListener listener);
}
