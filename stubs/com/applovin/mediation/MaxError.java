/*
 * Stand-in for the AppLovin MAX SDK type MaxError, written for this project: a load or display
 * error: the code and message given to AppLovinStandIn.setLoadFailure (or the stand-in's not-ready
 * error) and the measured latency.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;

public interface MaxError {

    int getCode();

    @NonNull
    String getMessage();

    long getRequestLatencyMillis();
}
