/*
 * Stand-in for the AppLovin MAX SDK class AppLovinEventService, written for this project. trackEvent
 * only records the call (AppLovinStandIn.trackedEvents()); nothing is sent anywhere.
 */
package com.applovin.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class AppLovinEventService {

    AppLovinEventService() {
    }

    public void trackEvent(@NonNull String eventName, @Nullable Map<String, String> parameters) {
        AppLovinStandIn.recordEvent(eventName, parameters);
    }
}
