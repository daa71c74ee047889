/*
 * Keeps one JSON-encoded config record per user in local storage and returns it only while it is
 * younger than seven days. Both save overloads stamp the record with the time provider's current
 * time and overwrite the single per-user key. get decodes that record and checks its age against
 * the expiry. Storage and decoding failures are logged and swallowed, so callers see null or a
 * no-op instead of an exception.
 */
package com.garsavan.internal.repository

import com.garsavan.internal.backend.model.ConfigInitResponse
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.service.TimeProvider
import com.garsavan.internal.storage.LocalStorage
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Local cache for config data with 7-day expiry.
 */
internal class ConfigCache(
    private val storage: LocalStorage,
    private val timeProvider: TimeProvider,
    userId: String,
    private val json: Json = Json { ignoreUnknownKeys = true }
) {

    companion object {
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
         */
        const val CACHE_EXPIRY_MS = 7L * 24 * 60 * 60 * 1000 // 7 days in milliseconds
        const val KEY_CACHE_PREFIX = "config_cache_"
    }

    // Each user gets a separate key, and every save replaces that user's previous record.
    private val cacheKey = "$KEY_CACHE_PREFIX$userId"

    /**
     * Cached data structure
     */
    @Serializable
    data class CachedData(
        val initResponse: ConfigInitResponse,
        val strategyResponse: FetchStrategyResponse? = null,
        val strategyRequestId: String? = null,
        val timestamp: Long
    )

    /**
     * Get cached data if valid (not expired)
     */
    suspend fun get(): CachedData? {
        return try {
            // A missing key returns the empty default, which counts as no cache.
            val cached = storage.get(cacheKey, "")
            if (cached.isEmpty()) return null

            val data = json.decodeFromString<CachedData>(cached)
            // A timestamp later than the current time gives a negative age, which passes the
            // expiry check.
            val age = timeProvider.currentTimeMillis() - data.timestamp

            // Strict comparison, so a record exactly seven days old is already expired; expired
            // data is not deleted here.
            if (age < CACHE_EXPIRY_MS) {
                data
            } else {
                // Integer division truncates, e.g. 197.9 hours logs as 197h.
                val ageHours = age / 1000 / 60 / 60
                GarsavanLogger.info("ConfigCache", "Cache expired (age: ${ageHours}h)")
                null
            }
        } catch (e: Exception) {
            // Malformed stored JSON also ends here and is reported as a miss.
            GarsavanLogger.warn("ConfigCache", "Failed to read cache: ${e.message}", e)
            null
        }
    }

    /**
     * Save config data to cache
     */
    suspend fun save(initResponse: ConfigInitResponse) {
        // Strategy fields stay null, so this overwrite drops any previously cached strategy.
        val data = CachedData(
            initResponse = initResponse,
            timestamp = timeProvider.currentTimeMillis()
        )
        try {
            storage.put(cacheKey, json.encodeToString(data))
            GarsavanLogger.info("ConfigCache", "Cache saved")
        } catch (e: Exception) {
            GarsavanLogger.warn("ConfigCache", "Failed to save cache: ${e.message}", e)
        }
    }

    /**
     * Save config data with fetch strategy to cache
     */
    suspend fun save(
        initResponse: ConfigInitResponse,
        strategyResponse: FetchStrategyResponse,
        strategyRequestId: String
    ) {
        val data = CachedData(
            initResponse = initResponse,
            strategyResponse = strategyResponse,
            strategyRequestId = strategyRequestId,
            timestamp = timeProvider.currentTimeMillis()
        )
        try {
            storage.put(cacheKey, json.encodeToString(data))
            GarsavanLogger.info("ConfigCache", "Cache saved")
        } catch (e: Exception) {
            GarsavanLogger.warn("ConfigCache", "Failed to save cache: ${e.message}", e)
        }
    }

    /**
     * Clear all cached data
     */
    suspend fun clear() {
        try {
            storage.delete(cacheKey)
            GarsavanLogger.info("ConfigCache", "Cleared cached data")
        } catch (e: Exception) {
            GarsavanLogger.warn("ConfigCache", "Failed to clear cache: ${e.message}", e)
        }
    }
}
