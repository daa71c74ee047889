/*
 * Carries the API key, app ID and optional user ID, and works out internalUserId lazily on first
 * access. A supplied userId is used as given. Otherwise an ID is derived by hashing the Android ID
 * with the app ID, so the same app on the same device yields the same value.
 */
package com.garsavan

import android.content.Context
import android.provider.Settings
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.GarsavanLogger
import java.security.MessageDigest
import java.util.UUID

data class GarsavanInitConfig(val apiKey: String, val appId: String, val userId: String?) {
    val internalUserId: String by lazy {
        userId ?: generateStableUniqueUserId(
            appId,
            UniqueIdGenerator(),
            ContextProvider.get().applicationContext
        )
    }

    companion object {
        // Hashes the Android ID (or a generated fallback) together with the given app ID into a UUID.
        private fun generateStableUniqueUserId(
            appId: String,
            generator: UniqueIdGenerator,
            context: Context
        ): String {
            val androidId: String = try {
                val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                if (id == null || id.isBlank()) {
                    throw Exception("Android resolver didn't provide Android ID")
                }
                id
            } catch (e: Exception) {
                GarsavanLogger.warn("GarsavanInitConfig", "Error getting Android ID", e)
                generator.invoke()
            }
            // For example, Android ID "abc" and app ID "app1" join to "abc|app1" before hashing.
            val combined = listOf(androidId, appId).joinToString("|")
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(combined.toByteArray(Charsets.UTF_8))
            // nameUUIDFromBytes MD5-hashes the 32-byte digest into a version 3 UUID string.
            return UUID.nameUUIDFromBytes(digest).toString()
        }
    }
}
