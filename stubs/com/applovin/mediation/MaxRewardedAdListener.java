/*
 * Stand-in for the AppLovin MAX SDK type MaxRewardedAdListener, written for this project:
 * MaxAdListener plus the reward callback.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
