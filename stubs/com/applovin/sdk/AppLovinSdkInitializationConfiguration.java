/*
 * Stand-in for the AppLovin MAX SDK class AppLovinSdkInitializationConfiguration, written for this
 * project. It holds what the SDK passes to initialize(): the SDK key, the mediation provider and
 * the test device advertising ids. The stand-in's initialize() needs none of them to answer.
 */
package com.applovin.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdkInitializationConfiguration {

    final String sdkKey;
    final String mediationProvider;
    final List<String> testDeviceAdvertisingIds;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        this.sdkKey = builder.sdkKey;
        this.mediationProvider = builder.mediationProvider;
        this.testDeviceAdvertisingIds = new ArrayList<>(builder.testDeviceAdvertisingIds);
    }

    @NonNull
    public static Builder builder(@NonNull String sdkKey, @NonNull Context context) {
        return new Builder(sdkKey);
    }

    public static final class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private final List<String> testDeviceAdvertisingIds = new ArrayList<>();

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        @NonNull
        public Builder setMediationProvider(@Nullable String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        @NonNull
        public Builder setTestDeviceAdvertisingIds(@NonNull List<String> ids) {
            testDeviceAdvertisingIds.clear();
            testDeviceAdvertisingIds.addAll(ids);
            return this;
        }

        @NonNull
        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
