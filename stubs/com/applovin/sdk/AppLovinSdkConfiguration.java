/*
 * Stand-in for the AppLovin MAX SDK class AppLovinSdkConfiguration, written for this project. It
 * reports the country code and user geography that AppLovinSdk.initialize() put in it (from the
 * stand-in's input); the consent dialog state follows from the geography. Before initialization
 * the country code is empty and both states are UNKNOWN.
 */
package com.applovin.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLovinSdkConfiguration {

    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    public enum ConsentFlowUserGeography {
        UNKNOWN,
        GDPR,
        OTHER
    }

    private final String countryCode;
    private final ConsentFlowUserGeography geography;

    AppLovinSdkConfiguration(@NonNull String countryCode, @Nullable ConsentFlowUserGeography geography) {
        this.countryCode = countryCode;
        this.geography = geography == null ? ConsentFlowUserGeography.UNKNOWN : geography;
    }

    static AppLovinSdkConfiguration beforeInitialization() {
        return new AppLovinSdkConfiguration("", null);
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return geography;
    }

    @NonNull
    public ConsentDialogState getConsentDialogState() {
        switch (geography) {
            case GDPR:
                return ConsentDialogState.APPLIES;
            case OTHER:
                return ConsentDialogState.DOES_NOT_APPLY;
            default:
                return ConsentDialogState.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration(countryCode=" + countryCode + ", geography=" + geography + ")";
    }
}
