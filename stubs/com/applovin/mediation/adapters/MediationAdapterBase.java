/*
 * Stand-in for the AppLovin MAX SDK class MediationAdapterBase, written for this project: the base
 * of a mediation adapter, which MAX creates by class name with its AppLovinSdk. It holds the reward
 * of the rewarded ad about to be shown: configureReward reads it from the response's server
 * parameters "reward_label" and "reward_amount" (this stand-in's own keys; "" and 0 when absent).
 */
package com.applovin.mediation.adapters;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {

    private volatile MaxReward reward = new Reward("", 0);

    public MediationAdapterBase(@NonNull AppLovinSdk sdk) {
    }

    protected void configureReward(@NonNull MaxAdapterResponseParameters parameters) {
        String label = parameters.getServerParameters().getString("reward_label", "");
        reward = new Reward(label, parameters.getServerParameters().getInt("reward_amount", 0));
    }

    @NonNull
    public MaxReward getReward() {
        return reward;
    }

    private static final class Reward implements MaxReward {
        private final String label;
        private final int amount;

        Reward(String label, int amount) {
            this.label = label;
            this.amount = amount;
        }

        @NonNull
        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
