/*
 * Provides a mutable map entry that writes changes back to the object it came from, over two
 * storage shapes. One constructor takes an entries iterator and a plain value, the other a builder
 * whose values are LinkedValue wrappers. setValue updates the local copy first and then pushes the
 * new value to the owner, so the getter and the owner agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

class PersistentMapEntry<K, V> : MapEntry<K, V>, MutableMap.MutableEntry<K, V> {
    /**
     * Holds the constructor's value until a setValue call replaces it.
     */
    private var storedValue: Any?
    private val owner: Any
    /**
     * 0 means storedValue holds a plain V; 1 means it holds a LinkedValue<V>.
     */
    private val kind: Int

    /**
     * The superclass gets the unwrapped value, while storedValue keeps the whole LinkedValue.
     */
    constructor(owner: PersistentHashMapBuilder<K, LinkedValue<V>>, key: K, value: LinkedValue<V>) : super(key, value.value) {
        this.owner = owner
        this.storedValue = value
        kind = 1
    }

    constructor(owner: PersistentHashMapBuilderEntriesIterator<K, V>, key: K, value: V) : super(key, value) {
        this.owner = owner
        this.storedValue = value
        kind = 0
    }

    /**
     * Returns the value held before the call, so setting 2 over 1 returns 1 and the getter then
     * reads 2.
     */
    override fun setValue(newValue: V): V {
        return when (kind) {
            0 -> {
                val old = storedValue as V
                storedValue = newValue
                (owner as PersistentHashMapBuilderEntriesIterator<K, V>).setValue(key, newValue)
                old
            }
            else -> {
                // The plain value is read before the wrapper is replaced, and withValue builds the
                // new wrapper that is put back under the same key.
                val old = (storedValue as LinkedValue<V>).value
                storedValue = (storedValue as LinkedValue<V>).withValue(newValue)
                (owner as MutableMap<K, LinkedValue<V>>).put(key, (storedValue as LinkedValue<V>))
                old
            }
        }
    }

    /**
     * Reads storedValue rather than the superclass value, so later setValue calls are reflected.
     */
    override val value: V
        get() = when (kind) {
            0 -> storedValue as V
            else -> (storedValue as LinkedValue<V>).value
        }
}
