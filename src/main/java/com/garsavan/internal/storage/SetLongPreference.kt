/*
 * Writes a fixed long under a named key when invoked on mutable preferences, in the form of a
 * suspend edit block.
 */
package com.garsavan.internal.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

class SetLongPreference(val key: String, val value: Long) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Invoking it again overwrites the same key with the same value.
        preferences[longPreferencesKey(key)] = value
    }
}
