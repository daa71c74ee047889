/*
 * Stand-in for the AppLovin MAX SDK class AppLovinMediationProvider, written for this project: the
 * name of the mediation provider the SDK selects when it builds its initialization configuration.
 */
package com.applovin.sdk;

public final class AppLovinMediationProvider {

    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
