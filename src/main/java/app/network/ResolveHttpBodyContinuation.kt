/*
 * Suspending shortcut that calls resolveHttpBody2 with false and null.
 */
package app.network

import com.usercentrics.sdk.v2.network.NetworkOrchestrator

internal suspend fun NetworkOrchestrator.resolveHttpBodyContinuation() =
    resolveHttpBody2(false, null)
