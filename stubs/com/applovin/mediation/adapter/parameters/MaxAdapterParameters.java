/*
 * Stand-in for the AppLovin MAX SDK type MaxAdapterParameters, written for this project: what MAX
 * hands an adapter with every call: the network's server parameters and the user's privacy values
 * (null where the user gave none).
 */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaxAdapterParameters {

    private final Bundle serverParameters;
    private final Boolean hasUserConsent;
    private final Boolean doNotSell;

    MaxAdapterParameters(@NonNull Bundle serverParameters, @Nullable Boolean hasUserConsent,
                         @Nullable Boolean doNotSell) {
        this.serverParameters = serverParameters;
        this.hasUserConsent = hasUserConsent;
        this.doNotSell = doNotSell;
    }

    @NonNull
    public Bundle getServerParameters() {
        return serverParameters;
    }

    @Nullable
    public Boolean hasUserConsent() {
        return hasUserConsent;
    }

    @Nullable
    public Boolean isDoNotSell() {
        return doNotSell;
    }
}
