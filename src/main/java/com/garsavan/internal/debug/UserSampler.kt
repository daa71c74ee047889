package com.garsavan.internal.debug

/**
 * Stable per-user inclusion gate.
 *
 * Stability is provided by hashing [userId] with [String.hashCode] (deterministic for a given
 * String value) and bucketing the hash, read as an unsigned 32-bit value, modulo 100.
 * The bucket is in `[0, 100)` and the user is sampled iff `bucket < percent`.
 *
 * `percent ≤ 0` samples nobody; `percent ≥ 100` samples everybody. Null/empty [userId]
 * always returns false.
 */
internal object UserSampler {
    fun isSampled(userId: String?, percent: Int): Boolean {
        if (userId.isNullOrEmpty() || percent <= 0) return false
        if (percent >= 100) return true
        // The mask makes the hash unsigned, so a negative hashCode cannot give a negative
        // remainder that would always pass. For example, -1 becomes 4294967295, which gives bucket
        // 95.
        val bucket = (userId.hashCode().toLong() and 0xFFFFFFFFL) % 100
        return bucket < percent
    }
}
