/*
 * Stand-in for the AppLovin MAX SDK class AppLovinTermsAndPrivacyPolicyFlowSettings, written for
 * this project. It stores the CMP flow settings; initialize() reads the debug user geography from
 * it when the flow is enabled. No consent UI is shown.
 */
package com.applovin.sdk;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class AppLovinTermsAndPrivacyPolicyFlowSettings {

    private volatile boolean enabled;
    private volatile boolean showTermsAndPrivacyPolicyAlertInGdpr;
    private volatile Uri privacyPolicyUri;
    private volatile Uri termsOfServiceUri;
    private volatile AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography;

    AppLovinTermsAndPrivacyPolicyFlowSettings() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShowTermsAndPrivacyPolicyAlertInGdpr(boolean show) {
        this.showTermsAndPrivacyPolicyAlertInGdpr = show;
    }

    public void setPrivacyPolicyUri(@Nullable Uri uri) {
        this.privacyPolicyUri = uri;
    }

    public void setTermsOfServiceUri(@Nullable Uri uri) {
        this.termsOfServiceUri = uri;
    }

    public void setDebugUserGeography(@Nullable AppLovinSdkConfiguration.ConsentFlowUserGeography geography) {
        this.debugUserGeography = geography;
    }

    /** The debug geography, when the flow is enabled and one was set; null otherwise. */
    @Nullable
    AppLovinSdkConfiguration.ConsentFlowUserGeography effectiveDebugGeography() {
        return enabled ? debugUserGeography : null;
    }
}
