/*
 * Reads the current preferences snapshot once from the storage's data flow, and returns an empty
 * map when the flow emits nothing.
 */
package app.ads.coroutines

import androidx.datastore.preferences.core.Preferences
import com.google.firebase.datastorage.JavaDataStorage
import kotlinx.coroutines.flow.firstOrNull

internal class PreferencesFlowReader(private val storage: JavaDataStorage) {
    suspend fun read(): Map<Preferences.Key<*>, Any> =
        storage.e.data.firstOrNull()?.asMap() ?: emptyMap()
}
