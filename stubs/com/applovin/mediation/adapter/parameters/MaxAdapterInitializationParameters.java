/*
 * Stand-in for the AppLovin MAX SDK type MaxAdapterInitializationParameters, written for this
 * project: the parameters of an adapter's initialize.
 */
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MaxAdapterInitializationParameters extends MaxAdapterParameters {

    public MaxAdapterInitializationParameters(@NonNull Bundle serverParameters, @Nullable Boolean hasUserConsent,
                                              @Nullable Boolean doNotSell) {
        super(serverParameters, hasUserConsent, doNotSell);
    }
}
