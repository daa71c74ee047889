/*
 * Serves as a function whose behaviour depends on type. Type 0 handles a DataStore corruption by
 * logging it with the store name and process id, then returning empty preferences. Any other type
 * turns a Context into a single migration that moves the SharedPreferences named storage.b into
 * the store.
 */
package app.ads.coroutines

import android.content.Context
import android.os.Process
import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.emptyPreferences

import com.google.firebase.datastorage.JavaDataStorage

class PreferencesMigration(private val storage: JavaDataStorage, private val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                // Replaces corrupted data with empty preferences.
                val exception = value as CorruptionException
                Log.w(
                    JavaDataStorage::class.simpleName,
                    "CorruptionException in ${storage.b} DataStore running in process ${Process.myPid()}",
                    exception
                )
                // Returning empty preferences instead of rethrowing lets the store continue with
                // blank data.
                emptyPreferences()
            }
            else -> {
                val context = value as Context
                // Uses the same name as the store, so the migration reads SharedPreferences of
                // that name.
                listOf(
                    SharedPreferencesMigration(
                        context,
                        storage.b
                    )
                )
            }
        }
    }
}
