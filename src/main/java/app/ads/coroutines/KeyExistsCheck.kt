/*
 * Reads only the first emission of the store's data flow and reports whether the key is present.
 * An empty flow yields false.
 */
package app.ads.coroutines

import androidx.datastore.preferences.core.Preferences

import com.google.firebase.datastorage.JavaDataStorage

import kotlinx.coroutines.flow.firstOrNull

class KeyExistsCheck(private val storage: JavaDataStorage, private val key: Preferences.Key<*>) {
    suspend fun invokeSuspend(): Boolean {
        val preferences = storage.e.data.firstOrNull()
        return preferences?.contains(key) ?: false
    }
}
