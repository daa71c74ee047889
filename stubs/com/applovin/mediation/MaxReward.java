/*
 * Stand-in for the AppLovin MAX SDK type MaxReward, written for this project: the reward passed to
 * onUserRewarded, a label and an amount. The SDK reads none of its members; a mediation adapter's
 * reward (MediationAdapterBase) carries them to MAX.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;

public interface MaxReward {

    @NonNull
    String getLabel();

    int getAmount();
}
