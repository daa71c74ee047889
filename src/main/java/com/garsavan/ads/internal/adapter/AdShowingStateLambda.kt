/*
 * Watches show events: after the first Success it sets the shared showing flag to true, and after
 * the first Hidden it sets it to false.
 */
package com.garsavan.ads.internal.adapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

internal class AdShowingStateLambda(private val flow: Flow<ShowEvent>) {

    suspend fun run() {
        flow.firstOrNull { it is ShowEvent.Success }
        FullscreenAdapter.Companion.isAdShowingFlow.emit(true)
        flow.firstOrNull { it is ShowEvent.Hidden }
        FullscreenAdapter.Companion.isAdShowingFlow.emit(false)
    }
}
