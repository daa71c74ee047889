/*
 * Stand-in for the AppLovin MAX SDK type MaxAdReviewListener, written for this project: receives
 * the creative id of a displayed ad (the stand-in calls it right after onAdDisplayed, and after
 * onAdLoaded for a view).
 */
package com.applovin.mediation;

public interface MaxAdReviewListener {

    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
