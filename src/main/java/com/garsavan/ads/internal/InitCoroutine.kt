package com.garsavan.ads.internal

import com.garsavan.internal.repository.ConfigInitResult
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.launch

/**
 * Coroutine body that configures mediation settings from the resolved init result, initialises
 * the mediation SDK, and on success launches a follow-up config cache refresh.
 */
internal suspend fun initSdk(
    adsImpl: GarsavanAdsImpl,
    initResult: Result<ConfigInitResult>,
    userId: String,
) {
    initResult.onSuccess { result ->
        val mediationSettings = result.mediationSettings
        val registeredAdUnits = result.registeredAdUnits
        // Settings are applied only when both values are present, and never when initResult is a
        // failure.
        if (mediationSettings != null && registeredAdUnits != null) {
            adsImpl.fullscreenAdapter.configureMediationSettings(
                mediationSettings,
                registeredAdUnits,
            )
        }
    }

    // This runs even when initResult failed. Only the mediation settings step is skipped.
    val sdkInitResult = adsImpl.mediationInitializer.initializeSdk(
        adsImpl.mediationInfo.key,
        userId,
    )

    sdkInitResult.exceptionOrNull()?.let { e ->
        GarsavanLogger.error(
            "GarsavanAds",
            "${adsImpl.mediationInfo.mediationType} SDK initialization failed: ${e.message}",
        )
        // If the SDK fails to initialise, no cache refresh is launched.
        return
    }

    // Launched rather than awaited, so initSdk returns without waiting for the refresh.
    adsImpl.scope.launch {
        refreshConfigCache(adsImpl)
    }
}
