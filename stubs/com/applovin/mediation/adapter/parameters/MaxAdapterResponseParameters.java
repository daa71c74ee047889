/*
 * Stand-in for the AppLovin MAX SDK type MaxAdapterResponseParameters, written for this project:
 * the parameters of an adapter's load or show, with the network's own placement id for the ad.
 */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MaxAdapterResponseParameters extends MaxAdapterParameters {

    private final String thirdPartyAdPlacementId;

    public MaxAdapterResponseParameters(String thirdPartyAdPlacementId, @NonNull Bundle serverParameters,
                                        @Nullable Boolean hasUserConsent, @Nullable Boolean doNotSell) {
        super(serverParameters, hasUserConsent, doNotSell);
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
    }

    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }
}
