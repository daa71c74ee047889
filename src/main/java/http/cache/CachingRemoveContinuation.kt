/*
 * Stores the suspended state of CachingCacheStorage.remove. saved and url are kept across the
 * suspension, result receives each resumed value, and label tracks the step. When resumed, it
 * calls remove again with a null url, a null map and itself, leaving the real inputs to these
 * fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.client.plugins.cache.storage.CachingCacheStorage
import io.ktor.http.Url
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CachingRemoveContinuation(
    @JvmField val storage: CachingCacheStorage,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var saved: Any? = null
    @JvmField var url: Url? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CachingCacheStorage::remove as (CachingCacheStorage, Url?, Map<String, String>?, Continuation<Any?>) -> Any?)
            .invoke(storage, null, null, this)
    }
}
