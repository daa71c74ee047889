/*
 * Supplies deferred values for a dependency container. Each instance holds a selector index, and
 * invoke() switches on it to return either a value read from DependencyContainer's static fields
 * and getters or a newly constructed service object. Indices 0–3 delegate to StrategyAdUnits.
 * Indices 4–21 read current state such as time, the foreground activity, the holdout flag, the
 * country code and connectivity. Indices 22–28 build service instances, and any other index
 * returns the container's context. Nothing is cached in this class, so every invoke() recomputes
 * or reconstructs its value.
 */
package com.garsavan.internal.backend.model;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinSdk;
import com.garsavan.ads.internal.PrivacySettings;
import com.garsavan.ads.internal.adapter.applovin.ApplovinInitializer;
import com.garsavan.internal.ApplicationLifecycleObserver;
import com.garsavan.internal.di.DependencyContainer;
import com.garsavan.internal.service.SystemTimeProvider;
import com.garsavan.internal.service.TestUserChecker;
import com.garsavan.internal.service.UniqueIdGenerator;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;

public final class DependencyValueProvider implements Function0 {
    /**
     * Selector fixed at construction; it picks the one branch invoke() takes on every call, so a
     * given instance always yields the same kind of value.
     */
    public final int i;

    public DependencyValueProvider(int i) {
        this.i = i;
    }

    /**
     * Primitive results come back boxed: index 4, for example, returns the long from
     * System.currentTimeMillis() autoboxed into a Long.
     */
    public final Object invoke() {
        switch (this.i) {
            case 0:
                return StrategyAdUnits.firstLazyValue();
            case 1:
                return StrategyAdUnits.secondLazyValue();
            case 2:
                return StrategyAdUnits.thirdLazyValue();
            case 3:
                return StrategyAdUnits.fourthLazyValue();
            case 4:
                return System.currentTimeMillis();
            case 5:
                // The activity is held through a Reference, so both an unset field and a cleared
                // referent make this branch return null.
                Reference reference = DependencyContainer.foregroundActivity;
                if (reference != null) {
                    return (Activity) reference.get();
                }
                return null;
            case 6:
                // The raw field is checked first so the getter is only reached once the repository
                // is assigned; otherwise the result is null rather than a Boolean.
                if (DependencyContainer.configRepository != null) {
                    return Boolean.valueOf(DependencyContainer.INSTANCE.getConfigRepository().isHoldout());
                }
                return null;
            case 7:
                return DependencyContainer.INSTANCE.getTimeProvider().currentTimeMillis();
            case 8:
                // Indices 8, 9, 14, 15 and 21 all return the same remoteDebugLog field exactly as
                // stored, with no null check.
                return DependencyContainer.remoteDebugLog;
            case 9:
                return DependencyContainer.remoteDebugLog;
            case 10:
                // Indices 10, 11 and 18 all read the country code from the mediation initializer
                // anew on each call.
                return DependencyContainer.INSTANCE.getMediationInitializer().getCountryCode();
            case 11:
                return DependencyContainer.INSTANCE.getMediationInitializer().getCountryCode();
            case 12:
                return DependencyContainer.INSTANCE.getConnectivityMonitor().isOnline();
            case 13:
                return DependencyContainer.INSTANCE.getUniqueIdGenerator().invoke();
            case 14:
                return DependencyContainer.remoteDebugLog;
            case 15:
                return DependencyContainer.remoteDebugLog;
            case 16:
                // Unlike index 6, this goes straight to the getter without first checking the
                // configRepository field.
                return DependencyContainer.INSTANCE.getConfigRepository().isHoldout();
            case 17:
                return DependencyContainer.INSTANCE.getConfigRepository().getInitOutcome();
            case 18:
                return DependencyContainer.INSTANCE.getMediationInitializer().getCountryCode();
            case 19:
                // Unlike index 5, the activity comes from a registered supplier function; with no
                // supplier set the result is null.
                Function0 function0 = DependencyContainer.currentActivityProvider;
                if (function0 != null) {
                    return (Activity) function0.invoke();
                }
                return null;
            case 20:
                String country$ads_release = DependencyContainer.INSTANCE.getDeviceInfoProvider().getCountry$ads_release();
                // A missing device country becomes the empty string, so index 20 never returns
                // null.
                return country$ads_release == null ? "" : country$ads_release;
            case 21:
                return DependencyContainer.remoteDebugLog;
            case 22:
                DependencyContainer dependencyContainer = DependencyContainer.INSTANCE;
                // Indices 22, 24, 27 and 28 create a new instance on every invoke(), so sharing
                // one instance depends on the caller keeping the result.
                return new SystemTimeProvider();
            case 23:
                // The observer is bound to the container's sdkScope and to the process-wide
                // lifecycle from ProcessLifecycleOwner.
                return new ApplicationLifecycleObserver(DependencyContainer.sdkScope, ProcessLifecycleOwner.Companion.get().getLifecycle());
            case 24:
                DependencyContainer dependencyContainer2 = DependencyContainer.INSTANCE;
                return new TestUserChecker();
            case 25:
                return AppLovinSdk.getInstance(DependencyContainer.INSTANCE.getContext());
            case 26:
                DependencyContainer dependencyContainer3 = DependencyContainer.INSTANCE;
                // index 29 falls through to the default branch and supplies the context
                return new ApplovinInitializer(DependencyContainer.applovinHelperProvider, new DependencyValueProvider(29));
            case 27:
                DependencyContainer dependencyContainer5 = DependencyContainer.INSTANCE;
                return new UniqueIdGenerator();
            case 28:
                DependencyContainer dependencyContainer6 = DependencyContainer.INSTANCE;
                return new PrivacySettings();
            default:
                return DependencyContainer.INSTANCE.getContext();
        }
    }
}
