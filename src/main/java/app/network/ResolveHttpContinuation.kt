/*
 * Suspending shortcut that calls resolveHttp2 with false and null.
 */
package app.network

import com.usercentrics.sdk.v2.network.NetworkOrchestrator

internal suspend fun NetworkOrchestrator.resolveHttpContinuation() =
    resolveHttp2(false, null)
