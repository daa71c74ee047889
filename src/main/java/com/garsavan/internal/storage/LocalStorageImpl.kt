/*
 * Persists typed key-value pairs and reads them back, falling back to a caller's default. The
 * constructor resolves the file path and takes its DataStore from the companion's map, because
 * DataStore refuses two active instances for one file. Each put or delete runs one edit
 * transaction, and each get reads one snapshot through data.first().
 */
package com.garsavan.internal.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first

/**
 * [LocalStorage] kept in a Preferences DataStore file in the app's files folder, so values
 * survive a restart of the app. One DataStore serves each file for the whole process.
 */
class LocalStorageImpl(context: Context) : LocalStorage {

    /**
     * applicationContext keeps the cached DataStore from holding an Activity context.
     */
    private val dataStore: DataStore<Preferences> =
        File(context.applicationContext.filesDir, "datastore/$FILE_NAME").let { file ->
            stores.getOrPut(file.absolutePath) {
                PreferenceDataStoreFactory.create(produceFile = { file })
            }
        }

    override suspend fun put(key: String, value: Int) {
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: Long) {
        dataStore.edit(SetLongPreference(key, value))
    }

    override suspend fun put(key: String, value: Boolean) {
        dataStore.edit(SetBooleanPreference(key, value))
    }

    /**
     * A key that was never written, or was deleted, gives defaultValue.
     */
    override suspend fun get(key: String, defaultValue: Int): Int =
        dataStore.data.first()[intPreferencesKey(key)] ?: defaultValue

    override suspend fun get(key: String, defaultValue: String): String =
        dataStore.data.first()[stringPreferencesKey(key)] ?: defaultValue

    override suspend fun get(key: String, defaultValue: Long): Long =
        dataStore.data.first()[longPreferencesKey(key)] ?: defaultValue

    override suspend fun get(key: String, defaultValue: Boolean): Boolean =
        dataStore.data.first()[booleanPreferencesKey(key)] ?: defaultValue

    override suspend fun delete(key: String) {
        // Matching on the name alone removes the entry whatever type it was stored with, since no
        // typed key is known here.
        dataStore.edit { prefs -> prefs.asMap().keys.filter { it.name == key }.forEach { prefs.remove(it) } }
    }

    override suspend fun clearAll() {
        // Clears every key in the shared file, including those written through other instances.
        dataStore.edit { it.clear() }
    }

    private companion object {
        const val FILE_NAME = "garsavan_sdk.preferences_pb"
        val stores = ConcurrentHashMap<String, DataStore<Preferences>>()
    }
}
