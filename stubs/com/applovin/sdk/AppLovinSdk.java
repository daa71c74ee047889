/*
 * Stand-in for the AppLovin MAX SDK class AppLovinSdk, written for this project. getInstance gives
 * one instance per process (until AppLovinStandIn.reset()). initialize() posts its completion to the
 * main looper with a configuration built from the stand-in's input (country code, user geography)
 * and the CMP flow settings the caller applied. The mediation debugger only records that it was
 * asked for; the CMP and event services are the stand-in ones. VERSION is the stand-in's own.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLovinSdk {

    public static final String VERSION = "stand-in";

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Object lock = new Object();
    private static AppLovinSdk instance;

    final Context applicationContext;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinCmpService cmpService = new AppLovinCmpService();
    private final AppLovinEventService eventService = new AppLovinEventService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AppLovinSdkConfiguration configuration = AppLovinSdkConfiguration.beforeInitialization();
    private volatile boolean initialized;

    private AppLovinSdk(Context context) {
        Context app = context.getApplicationContext();
        this.applicationContext = app != null ? app : context;
    }

    @NonNull
    public static AppLovinSdk getInstance(@NonNull Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppLovinSdk(context);
            }
            return instance;
        }
    }

    @Nullable
    static AppLovinSdk existingInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    static void resetInstance() {
        synchronized (lock) {
            instance = null;
        }
    }

    /** Asynchronous like the real one: the listener is called from a post to the main looper. */
    public void initialize(@NonNull AppLovinSdkInitializationConfiguration initConfiguration,
                           @Nullable SdkInitializationListener listener) {
        mainHandler.post(() -> {
            AppLovinSdkConfiguration.ConsentFlowUserGeography geography = settings.termsFlow.effectiveDebugGeography();
            if (geography == null) {
                geography = AppLovinStandIn.userGeography();
            }
            configuration = new AppLovinSdkConfiguration(AppLovinStandIn.countryCode(), geography);
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    @NonNull
    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    @NonNull
    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    @NonNull
    public AppLovinCmpService getCmpService() {
        return cmpService;
    }

    @NonNull
    public AppLovinEventService getEventService() {
        return eventService;
    }

    /** Records the request (AppLovinStandIn.mediationDebuggerShowCount()); shows nothing. */
    public void showMediationDebugger() {
        AppLovinStandIn.recordMediationDebuggerShown();
    }
}
