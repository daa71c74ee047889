/*
 * Stand-in for the AppLovin MAX SDK type MaxNetworkResponseInfo, written for this project: one
 * network's answer in a waterfall. The stand-in has no mediated network adapters, so
 * getMediatedNetwork() is null.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MaxNetworkResponseInfo {

    enum AdLoadState {
        AD_LOADED,
        FAILED_TO_LOAD
    }

    @NonNull
    AdLoadState getAdLoadState();

    @Nullable
    MaxMediatedNetworkInfo getMediatedNetwork();

    boolean isBidding();

    long getLatencyMillis();

    @Nullable
    MaxError getError();
}
