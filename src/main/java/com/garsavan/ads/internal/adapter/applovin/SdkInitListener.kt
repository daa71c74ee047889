/*
 * Bridges the SDK's initialization callback into a waiting coroutine. It marks the initializer's
 * state true, logs the configuration and delivers a null CMP completion. It then hands the
 * configuration to the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter.applovin

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CancellableContinuationImpl

class SdkInitListener(
    val initializer: ApplovinInitializer,
    val continuation: CancellableContinuationImpl<Any?>
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        initializer.mutableInitializationState.value = true
        GarsavanLogger.info("ApplovinInitializer", "Applovin SDK initialized with config: $configuration")
        initializer.deliverCmpComplete(null)
        // Skipped when the continuation was already cancelled or resumed, so a late callback
        // cannot resume it a second time.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(configuration))
        }
    }
}
