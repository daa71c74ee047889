/*
 * Holds a CachingCacheStorage.store call between suspensions, keeping saved and url as fields
 * while result and label change on each resume. invokeSuspend calls store with a null url, a null
 * value and itself, so the real inputs come from this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.client.plugins.cache.storage.CachingCacheStorage
import io.ktor.http.Url
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CachingStoreContinuation(
    @JvmField val storage: CachingCacheStorage,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var saved: Any? = null
    @JvmField var url: Url? = null
    @JvmField var result: Any? = null
    /**
     * For example, label 1 reads as -2147483647 after invokeSuspend sets the sign bit.
     */
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CachingCacheStorage::store as (CachingCacheStorage, Url?, Any?, Continuation<Any?>) -> Any?)
            .invoke(storage, null, null, this)
    }
}
