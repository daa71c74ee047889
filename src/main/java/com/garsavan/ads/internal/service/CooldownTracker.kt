package com.garsavan.ads.internal.service

import com.garsavan.ads.GarsavanAdFormatType
import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe tracker for ad attempt cooldowns.
 * Tracks the last attempt time per ad format type and checks if attempts should be skipped.
 */
internal class CooldownTracker {
    private val lastAttemptTimes = ConcurrentHashMap<GarsavanAdFormatType, Long>()

    /**
     * Checks if an ad attempt for the given format type is currently in cooldown.
     *
     * @param adFormatType The ad format type to check.
     * @param cooldownSeconds The cooldown duration in seconds.
     * @return true if the attempt should be skipped (still in cooldown), false otherwise.
     */
    fun isInCooldown(adFormatType: GarsavanAdFormatType, cooldownSeconds: Int): Boolean {
        // A zero or negative cooldown turns the check off.
        if (cooldownSeconds <= 0) {
            return false
        }

        // A format that was never recorded, or has been reset, is not in cooldown.
        val lastAttemptTime = lastAttemptTimes[adFormatType] ?: return false
        // This uses the wall clock directly. If the clock is set backwards, the difference is
        // negative and counts as still cooling down.
        val timeSinceLastAttempt = System.currentTimeMillis() - lastAttemptTime
        // The Long literal keeps large cooldowns from overflowing Int arithmetic.
        val cooldownMillis = cooldownSeconds * 1000L

        // The comparison is strict, so with a 30 s cooldown an attempt exactly 30000 ms later is
        // allowed.
        return timeSinceLastAttempt < cooldownMillis
    }

    /**
     * Records that an ad attempt was made for the given format type.
     * Updates the cooldown timer.
     *
     * @param adFormatType The ad format type to record.
     */
    fun recordCooldownAttempt(adFormatType: GarsavanAdFormatType) {
        lastAttemptTimes[adFormatType] = System.currentTimeMillis()
    }

    /**
     * Resets the cooldown timer for the given format type, allowing immediate attempts.
     *
     * @param adFormatType The ad format type to reset.
     */
    fun reset(adFormatType: GarsavanAdFormatType) {
        lastAttemptTimes.remove(adFormatType)
    }
}
