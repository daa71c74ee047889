/*
 * Stand-in for the AppLovin MAX SDK type MaxAdViewAdapter, written for this project: what MAX
 * calls on an adapter to load a banner, MREC or leaderboard view; the view shows once MAX adds it.
 */
package com.applovin.mediation.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxAdViewAdapter {

    void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat,
                      @Nullable Activity activity, MaxAdViewAdapterListener listener);
}
