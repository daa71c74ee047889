/*
 * Stand-in for the AppLovin MAX SDK type MaxAd, written for this project: a filled (or, for a
 * failed show, an unfilled) ad as the stand-in reports it. The stand-in's fills take every value
 * from what the SDK set on the ad (extra parameters, placement) or from AppLovinStandIn, and
 * measure the load latency.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MaxAd {

    @NonNull
    String getAdUnitId();

    @NonNull
    MaxAdFormat getFormat();

    /** Revenue of one impression. */
    double getRevenue();

    @NonNull
    String getRevenuePrecision();

    @NonNull
    String getNetworkName();

    @NonNull
    String getNetworkPlacement();

    @Nullable
    String getCreativeId();

    @Nullable
    String getPlacement();

    long getRequestLatencyMillis();

    @Nullable
    MaxAdWaterfallInfo getWaterfall();
}
