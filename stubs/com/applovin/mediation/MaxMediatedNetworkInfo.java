/*
 * Stand-in for the AppLovin MAX SDK type MaxMediatedNetworkInfo, written for this project:
 * describes a mediated network's adapter. The stand-in creates none (see MaxNetworkResponseInfo).
 */
package com.applovin.mediation;

import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.MaxAdapter;

public interface MaxMediatedNetworkInfo {

    String getName();

    String getAdapterClassName();

    String getAdapterVersion();

    String getSdkVersion();

    @Nullable
    MaxAdapter.InitializationStatus getInitializationStatus();
}
