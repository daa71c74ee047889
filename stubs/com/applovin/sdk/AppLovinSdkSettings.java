/*
 * Stand-in for the AppLovin MAX SDK class AppLovinSdkSettings, written for this project. It holds
 * in memory the values the SDK sets (user identifier, verbose logging, muted, extra parameters) and
 * the terms and privacy policy flow settings that initialize() reads.
 */
package com.applovin.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLovinSdkSettings {

    final AppLovinTermsAndPrivacyPolicyFlowSettings termsFlow = new AppLovinTermsAndPrivacyPolicyFlowSettings();
    private final Map<String, String> extraParameters = new ConcurrentHashMap<>();
    private volatile String userIdentifier;
    private volatile boolean verboseLogging;
    private volatile boolean muted;

    AppLovinSdkSettings() {
    }

    @Nullable
    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(@Nullable String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setVerboseLogging(boolean enabled) {
        this.verboseLogging = enabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** A null value removes the key. */
    public void setExtraParameter(@NonNull String key, @Nullable String value) {
        if (value == null) {
            extraParameters.remove(key);
        } else {
            extraParameters.put(key, value);
        }
    }

    @NonNull
    public AppLovinTermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsFlow;
    }
}
