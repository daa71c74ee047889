package com.garsavan.internal.debug

import java.util.concurrent.atomic.AtomicReference

/**
 * Lock-free token-bucket rate limiter.
 *
 * State is a single AtomicReference<BucketState> swapped with [AtomicReference.compareAndSet]:
 * two competing callers that read the same `lastNanos`/`tokens` each compute a refill
 * over their own elapsed window; only one CAS succeeds and the loser re-reads and retries.
 *
 * Capacity is hard-capped (excess tokens never bank up across long quiet periods).
 */
internal class TokenBucket(
    private val capacity: Int,
    private val refillPerSecond: Double,
    private val nanoTime: () -> Long = System::nanoTime,
) {
    /**
     * The bucket starts full, so the first `capacity` calls succeed with no wait.
     */
    private val state = AtomicReference(BucketState(capacity.toDouble(), nanoTime()))

    /**
     * @return true iff a token was acquired and the call should proceed; false iff the
     * caller should drop. Never blocks.
     */
    fun tryAcquire(): Boolean {
        while (true) {
            val now = nanoTime()
            val currentState = state.get()
            // For example, 0.5 s elapsed at 1.0 per second adds 0.5 token. The result is then
            // capped at capacity.
            val elapsedSeconds = (now - currentState.lastRefillNanos) / 1_000_000_000.0
            val replenished = (currentState.tokens + elapsedSeconds * refillPerSecond)
                .coerceAtMost(capacity.toDouble())
            // A refusal leaves the state unchanged, so `lastNanos` stays put and the elapsed time
            // keeps counting toward the next refill.
            if (replenished < 1.0) return false
            val nextState = BucketState(replenished - 1.0, now)
            // compareAndSet compares references. Each attempt builds a fresh state object, so a
            // stale read always fails and retries.
            if (state.compareAndSet(currentState, nextState)) return true
        }
    }
}
