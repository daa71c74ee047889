/*
 * Carries a CachingCacheStorage.findAll call across suspension, with url, cacheMap and key kept as
 * fields. result and label are updated on each resume. invokeSuspend passes a null url back into
 * findAll together with this object, so the call relies on the saved fields, not the argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.client.plugins.cache.storage.CachingCacheStorage
import io.ktor.http.Url
import io.ktor.util.collections.ConcurrentMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CachingFindAllContinuation(
    @JvmField val storage: CachingCacheStorage,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var url: Url? = null
    @JvmField var cacheMap: ConcurrentMap<*, *>? = null
    @JvmField var key: Url? = null
    @JvmField var result: Any? = null
    /**
     * invokeSuspend sets only the sign bit, so a label of 2 becomes -2147483646 and the lower bits
     * survive.
     */
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CachingCacheStorage::findAll as (CachingCacheStorage, Url?, Continuation<Any?>) -> Any?)
            .invoke(storage, null, this)
    }
}
