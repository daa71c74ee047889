/*
 * Stand-in for the AppLovin MAX SDK type MaxReward, written for this project: the reward passed to
 * onUserRewarded. The SDK reads none of its members, so the stand-in declares none.
 */
package com.applovin.mediation;

public interface MaxReward {
}
