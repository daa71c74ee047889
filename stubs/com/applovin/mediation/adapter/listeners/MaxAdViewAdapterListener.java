/*
 * Stand-in for the AppLovin MAX SDK type MaxAdViewAdapterListener, written for this project: the
 * calls an adapter makes to MAX about a banner, MREC or leaderboard view; onAdViewAdLoaded hands
 * MAX the view to add to its container.
 */
package com.applovin.mediation.adapter.listeners;

import android.view.View;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxAdViewAdapterListener {

    void onAdViewAdLoaded(View adView);

    void onAdViewAdLoadFailed(MaxAdapterError error);

    void onAdViewAdDisplayed();

    void onAdViewAdDisplayFailed(MaxAdapterError error);

    void onAdViewAdClicked();

    void onAdViewAdHidden();
}
