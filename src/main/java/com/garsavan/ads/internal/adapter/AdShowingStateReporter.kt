package com.garsavan.ads.internal.adapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Flips [FullscreenAdapter.isAdShowingFlow] to true once this specific ad shows, and back to
 * false when it hides.
 */
internal suspend fun AdShowingStateReporter(flow: Flow<ShowEvent>) {
    // If the flow ends without Success, firstOrNull returns null and true is still emitted.
    flow.firstOrNull { it is ShowEvent.Success }
    FullscreenAdapter.isAdShowingFlow.emit(true)

    // Likewise, false is emitted even if no Hidden event arrives.
    flow.firstOrNull { it is ShowEvent.Hidden }
    FullscreenAdapter.isAdShowingFlow.emit(false)
}
