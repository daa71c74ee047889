package com.garsavan.ads.internal.service

/**
 * Manages exponential backoff for retry operations.
 *
 * The backoff starts at [FIRST_BACKOFF_MS] (optionally preceded by a zero backoff)
 * and doubles with each call up to [maxBackoffMs].
 *
 * @param maxBackoffMs Maximum backoff time in milliseconds.
 * @param skipInitialZero If true, starts with [FIRST_BACKOFF_MS].
 *                        If false, starts with zero backoff on first call.
 */
internal class BackoffManager(
    private val maxBackoffMs: Long = MAX_BACKOFF_MS,
    skipInitialZero: Boolean = false
) {
    /**
     * With the default settings, calls return 0, 2000, 4000, 8000, and so on up to 64000, then
     * 64000 on every later call.
     */
    private val initialBackoffMs = if (skipInitialZero) FIRST_BACKOFF_MS else 0L
    private var currentBackoffMs = initialBackoffMs

    /**
     * Gets the next backoff time and advances the internal state.
     *
     * The first call returns the initial backoff (0 or [FIRST_BACKOFF_MS]),
     * subsequent calls return doubled values up to [maxBackoffMs].
     *
     * @return The backoff time in milliseconds to wait.
     */
    fun getNextBackoffMillis(): Long {
        // The value is returned before the state advances, so the first call returns the initial
        // backoff.
        val current = currentBackoffMs

        // Calculate next backoff values
        currentBackoffMs = when (currentBackoffMs) {
            // Zero cannot be doubled, so the sequence jumps straight to the first non-zero step.
            0L -> FIRST_BACKOFF_MS
            else -> (currentBackoffMs * 2).coerceAtMost(maxBackoffMs)
        }

        return current
    }

    /**
     * Resets the backoff to its initial value.
     */
    fun reset() {
        currentBackoffMs = initialBackoffMs
    }

    companion object {
        /** First backoff interval: 2 seconds */
        const val FIRST_BACKOFF_MS = 2000L

        /** Maximum backoff interval: 64 seconds */
        const val MAX_BACKOFF_MS = 64000L
    }
}
