/*
 * Declares a suspending key-value store for Int, String, Long and Boolean values, with deletion of
 * one key or of all keys; each get takes a default whose type selects the overload.
 */
package com.garsavan.internal.storage

interface LocalStorage {

    suspend fun put(key: String, value: Int)
    suspend fun put(key: String, value: String)
    suspend fun put(key: String, value: Long)
    suspend fun put(key: String, value: Boolean)

    suspend fun get(key: String, defaultValue: Int): Int
    suspend fun get(key: String, defaultValue: String): String
    suspend fun get(key: String, defaultValue: Long): Long
    suspend fun get(key: String, defaultValue: Boolean): Boolean

    suspend fun delete(key: String)
    suspend fun clearAll()
}
