/*
 * Keeps typed values in a HashMap held by the instance, so nothing stored outlasts the object.
 * Each put replaces any earlier value under that key, whatever its type. Each get casts the stored
 * value to the default's type and returns the default when the key is missing.
 */
package com.garsavan.internal.storage

class InMemoryLocalStorage : LocalStorage {

    @JvmField
    val map = HashMap<String, Any>()

    override suspend fun put(key: String, value: Int) {
        map[key] = value
    }

    override suspend fun put(key: String, value: String) {
        map[key] = value
    }

    override suspend fun put(key: String, value: Long) {
        map[key] = value
    }

    override suspend fun put(key: String, value: Boolean) {
        map[key] = value
    }

    override suspend fun get(key: String, defaultValue: Int): Int {
        // The as? cast yields null when the types differ, so after put("n", 5L) a call to get("n",
        // 0) returns 0, not 5.
        return (map[key] as? Int) ?: defaultValue
    }

    override suspend fun get(key: String, defaultValue: String): String {
        return (map[key] as? String) ?: defaultValue
    }

    override suspend fun get(key: String, defaultValue: Long): Long {
        return (map[key] as? Long) ?: defaultValue
    }

    override suspend fun get(key: String, defaultValue: Boolean): Boolean {
        return (map[key] as? Boolean) ?: defaultValue
    }

    override suspend fun delete(key: String) {
        map.remove(key)
    }

    override suspend fun clearAll() {
        map.clear()
    }
}
