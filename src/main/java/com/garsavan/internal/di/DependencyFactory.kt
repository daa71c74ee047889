/*
 * Builds or looks up one dependency per index, so one function-object class can serve as many lazy
 * providers. Each invoke reads DependencyContainer and other singletons at call time, so the
 * container must be set up before a provider runs. Some indexes return shared objects, while
 * others construct a new instance on every call.
 */
package com.garsavan.internal.di

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinSdk
import com.garsavan.ads.internal.PrivacySettings
import com.garsavan.ads.internal.adapter.applovin.ApplovinInitializer
import com.garsavan.internal.ApplicationLifecycleObserver
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.service.SystemTimeProvider
import com.garsavan.internal.service.TestUserChecker
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.BackgroundWorker
import com.garsavan.unity_bridge.UnityBridge
import com.moloco.sdk.acm.http.c_2
import com.moloco.sdk.acm.services.e_2
import com.moloco.sdk.internal.A
import com.moloco.sdk.internal.d_2
import com.moloco.sdk.internal.h_2
import kotlin.concurrent.thread

/** Produces the dependency value selected by [index]. */
internal class DependencyFactory(private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> DependencyContainer.configRepository.isHoldout()
            1 -> DependencyContainer.configRepository.getInitOutcome()
            2 -> DependencyContainer.mediationInitializer.getCountryCode()
            // Null when no activity provider has been set or when the provider itself returns
            // null.
            3 -> DependencyContainer.currentActivityProvider?.invoke()
            // A missing country becomes the empty string, so this index never yields null.
            4 -> DependencyContainer.deviceInfoProvider.getCountry() ?: ""
            5 -> DependencyContainer.remoteDebugLog
            6 -> SystemTimeProvider()
            7 -> ApplicationLifecycleObserver(
                DependencyContainer.sdkScope,
                ProcessLifecycleOwner.get().lifecycle,
            )
            8 -> TestUserChecker()
            9 -> AppLovinSdk.getInstance(DependencyContainer.context)
            // The initializer receives DependencyFactory(13), which reads the context only when
            // invoked rather than now.
            10 -> ApplovinInitializer(
                DependencyContainer.applovinCallback,
                DependencyFactory(13),
            )
            11 -> UniqueIdGenerator()
            12 -> PrivacySettings()
            13 -> DependencyContainer.context
            14 -> true
            // Unlike index 11, which returns the generator, this returns the value produced by a
            // fresh generator.
            15 -> UniqueIdGenerator().invoke()
            16 -> RemoteDebugLog.Noop
            17 -> Handler(Looper.getMainLooper())
            // start runs on a newly created thread, so the worker is returned at once and may not
            // have started yet.
            18 -> BackgroundWorker().apply {
                thread { start() }
            }
            19 -> UnityBridge.getCurrentActivity()
            20 -> UnityBridge.createBannerManager()
            21 -> UnityBridge.createMrecManager()
            22 -> UnityBridge.Mediation.createMaxOptions()
            23 -> DependencyContainer.mediationType
            24 -> com.moloco.sdk.acm.http.b.b()
            25 -> c_2.a()
            26 -> e_2.g()
            27 -> A.a()
            28 -> d_2.b()
            else -> h_2.b()
        }
    }
}
