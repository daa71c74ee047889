/*
 * Stand-in for the AppLovin MAX SDK type MaxAdWaterfallInfo, written for this project: the
 * waterfall behind a fill. The stand-in's waterfall has no name or test name (empty), the measured
 * load latency and one response: the network that filled.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;

import java.util.List;

public interface MaxAdWaterfallInfo {

    @NonNull
    String getName();

    @NonNull
    String getTestName();

    long getLatencyMillis();

    @NonNull
    List<MaxNetworkResponseInfo> getNetworkResponses();
}
