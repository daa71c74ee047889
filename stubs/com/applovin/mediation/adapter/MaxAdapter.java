/*
 * Stand-in for the AppLovin MAX SDK type MaxAdapter, written for this project. The SDK reads only
 * the code of an adapter's initialization status (through MaxMediatedNetworkInfo); a mediation
 * adapter (MediationAdapterBase) implements the rest: its versions, initialize, which reports
 * through OnCompletionListener, and onDestroy. The codes are this stand-in's own numbering.
 */
package com.applovin.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter {

    enum InitializationStatus {
        INITIALIZING(1),
        INITIALIZED_SUCCESS(2),
        INITIALIZED_FAILURE(3);

        private final int code;

        InitializationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, @Nullable String errorMessage);
    }

    String getSdkVersion();

    String getAdapterVersion();

    void initialize(@NonNull MaxAdapterInitializationParameters parameters, @Nullable Activity activity,
                    @NonNull OnCompletionListener onCompletionListener);

    void onDestroy();
}
