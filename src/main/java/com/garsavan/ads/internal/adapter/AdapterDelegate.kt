package com.garsavan.ads.internal.adapter

import com.garsavan.ads.internal.service.BackoffManager
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Backoff wait helper of [ContinuousLoadingStrategy]'s loops: target is the strategy, payload its
 * BackoffManager. (The other roles this merged class once served, for SDKs not in this build, were
 * removed.)
 */
internal class AdapterDelegate {
    // Role number; only role 0, the strategy's backoff wait, remains.
    val kind: Int
    val target: Any?
    var payload: Any?
    var isWaiting: Boolean = false
    /**
     * Kind 0: isWaiting records whether runWithBackoff has logged its message yet.
     */
    constructor(delegate: ContinuousLoadingStrategy, backoffManager: BackoffManager) {
        this.kind = 0
        this.target = delegate
        this.payload = backoffManager
    }

    suspend fun runWithBackoff(reloadSnapshot: Int, message: String) {
        // Logs only on the first call for this instance.
        if (!this.isWaiting) {
            GarsavanLogger.info("ContinuousLoadingStrategy", message)
            this.isWaiting = true
        }
        // The timeout is asked from the backoff manager on every call. The block waits for the
        // strategy's reload signals to differ from reloadSnapshot; if the timeout elapses first, the block is
        // cancelled and the call returns without error.
        withTimeoutOrNull(
            (this.payload as BackoffManager).getNextBackoffMillis(),
            StrategyTimeoutBlock(this.target as ContinuousLoadingStrategy, reloadSnapshot, 0)
        )
    }
}
