/*
 * The AppLovin MAX stand-in's control, written for this project (not a MAX class). Tests and the
 * example tell the stand-in here which ad units fail, which network name and revenue a unit's fills
 * report when the SDK sets no request-level floor, which extra parameter carries that floor, the
 * country code and user geography that initialize() reports, and how the CMP service answers. It
 * also records the calls that the stand-in only notes (mediation debugger, trackEvent). Nothing
 * here is a server answer: every value is what the caller put in, and reset() clears it all.
 */
package com.applovin.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLovinStandIn {

    /** Error code the stand-in uses when showAd is called with no ad loaded. */
    public static final int NOT_READY_ERROR_CODE = -24;

    private static final Map<String, Integer> failureCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> failureMessages = new ConcurrentHashMap<>();
    private static final Map<String, String> networkNames = new ConcurrentHashMap<>();
    private static final Map<String, Double> revenues = new ConcurrentHashMap<>();
    private static final Map<String, String> revenuePrecisions = new ConcurrentHashMap<>();
    private static volatile String bidFloorParameterKey;
    private static volatile String countryCode;
    private static volatile AppLovinSdkConfiguration.ConsentFlowUserGeography userGeography;
    private static volatile Boolean hasSupportedCmp;
    private static volatile String cmpErrorMessage;

    private static final List<Map.Entry<String, Map<String, String>>> trackedEvents =
            Collections.synchronizedList(new ArrayList<>());
    private static volatile int mediationDebuggerShows;

    private AppLovinStandIn() {
    }

    // ---- input ----

    /** Every load of this ad unit (fullscreen or view) reports onAdLoadFailed with this error. */
    public static void setLoadFailure(@NonNull String adUnitId, int code, @NonNull String message) {
        failureCodes.put(adUnitId, code);
        failureMessages.put(adUnitId, message);
    }

    public static void clearLoadFailure(@NonNull String adUnitId) {
        failureCodes.remove(adUnitId);
        failureMessages.remove(adUnitId);
    }

    /** Network name that this unit's fills report; empty when none is set. */
    public static void setNetworkName(@NonNull String adUnitId, @NonNull String networkName) {
        networkNames.put(adUnitId, networkName);
    }

    /**
     * Revenue (per impression) and revenue precision of this unit's fills, used when the SDK set no
     * request-level floor on the ad; 0 and empty when none is set.
     */
    public static void setRevenue(@NonNull String adUnitId, double revenue, @NonNull String precision) {
        revenues.put(adUnitId, revenue);
        revenuePrecisions.put(adUnitId, precision);
    }

    /**
     * Key of the extra parameter that carries a request-level CPM floor. When an ad holds a
     * numeric value under this key at loadAd(), its fill pays floor / 1000 per impression.
     */
    public static void setBidFloorParameterKey(@Nullable String key) {
        bidFloorParameterKey = key;
    }

    /** Country code reported by the configuration that initialize() delivers; empty when null. */
    public static void setCountryCode(@Nullable String code) {
        countryCode = code;
    }

    /** User geography reported after initialize() (a debug geography set by the SDK wins). */
    public static void setUserGeography(@Nullable AppLovinSdkConfiguration.ConsentFlowUserGeography geography) {
        userGeography = geography;
    }

    /** Answer of AppLovinCmpService.hasSupportedCmp(); null checks the class path for Google UMP. */
    public static void setHasSupportedCmp(@Nullable Boolean supported) {
        hasSupportedCmp = supported;
    }

    /** Error message the CMP flow completes with; null completes it with no error. */
    public static void setCmpError(@Nullable String message) {
        cmpErrorMessage = message;
    }

    /** Clears every input and record, the AppLovinSdk instance and the privacy values. */
    public static void reset() {
        failureCodes.clear();
        failureMessages.clear();
        networkNames.clear();
        revenues.clear();
        revenuePrecisions.clear();
        bidFloorParameterKey = null;
        countryCode = null;
        userGeography = null;
        hasSupportedCmp = null;
        cmpErrorMessage = null;
        trackedEvents.clear();
        mediationDebuggerShows = 0;
        AppLovinSdk.resetInstance();
        AppLovinPrivacySettings.resetValues();
    }

    // ---- records ----

    public static int mediationDebuggerShowCount() {
        return mediationDebuggerShows;
    }

    /** Events passed to AppLovinEventService.trackEvent, in call order (name to parameters). */
    @NonNull
    public static List<Map.Entry<String, Map<String, String>>> trackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<>(trackedEvents);
        }
    }

    static void recordMediationDebuggerShown() {
        mediationDebuggerShows++;
    }

    static void recordEvent(String name, Map<String, String> parameters) {
        Map<String, String> copy = parameters == null ? new HashMap<>() : new HashMap<>(parameters);
        trackedEvents.add(new AbstractMap.SimpleImmutableEntry<>(name, Collections.unmodifiableMap(copy)));
    }

    // ---- lookups read by the stand-in's own classes ----

    @Nullable
    public static Integer loadFailureCode(@NonNull String adUnitId) {
        return failureCodes.get(adUnitId);
    }

    @Nullable
    public static String loadFailureMessage(@NonNull String adUnitId) {
        return failureMessages.get(adUnitId);
    }

    @NonNull
    public static String networkName(@NonNull String adUnitId) {
        String name = networkNames.get(adUnitId);
        return name == null ? "" : name;
    }

    @Nullable
    public static Double revenue(@NonNull String adUnitId) {
        return revenues.get(adUnitId);
    }

    @NonNull
    public static String revenuePrecision(@NonNull String adUnitId) {
        String precision = revenuePrecisions.get(adUnitId);
        return precision == null ? "" : precision;
    }

    @Nullable
    public static String bidFloorParameterKey() {
        return bidFloorParameterKey;
    }

    @NonNull
    public static String countryCode() {
        String code = countryCode;
        return code == null ? "" : code;
    }

    @Nullable
    public static AppLovinSdkConfiguration.ConsentFlowUserGeography userGeography() {
        return userGeography;
    }

    @Nullable
    public static Boolean hasSupportedCmp() {
        return hasSupportedCmp;
    }

    @Nullable
    public static String cmpErrorMessage() {
        return cmpErrorMessage;
    }

    /** Application context that AppLovinSdk.getInstance(context) was given. */
    @NonNull
    public static Context sdkContext() {
        AppLovinSdk sdk = AppLovinSdk.existingInstance();
        if (sdk == null) {
            throw new IllegalStateException("AppLovinSdk.getInstance(context) has not been called");
        }
        return sdk.applicationContext;
    }
}
