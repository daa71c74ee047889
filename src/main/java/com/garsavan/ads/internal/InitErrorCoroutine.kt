package com.garsavan.ads.internal

import com.garsavan.ads.internal.repository.trackSequentialCallDueToInitializationError
import com.garsavan.internal.backend.model.InitOutcome

/**
 * Coroutine body that tracks a sequential call made after an initialization error, together
 * with the current consent snapshot.
 */
internal suspend fun trackInitializationError(
    adsImpl: GarsavanAdsImpl,
    adFormat: String,
    errorMsg: String,
    outcome: InitOutcome?,
    isHoldout: Boolean,
    mediator: String,
) {
    // The consent snapshot is read when this body runs, not when the coroutine was launched.
    adsImpl.eventRepository.trackSequentialCallDueToInitializationError(
        adFormat,
        errorMsg,
        outcome,
        isHoldout,
        mediator,
        adsImpl.consentSnapshotProvider(),
    )
}
