/*
 * Keeps a suspended CachingCacheStorage.find call alive between suspensions. url, variants,
 * cacheMap and key hold its working values, result holds the value it resumes with, and label
 * holds its progress. On resume, invokeSuspend re-enters find with null url and variants and
 * itself as continuation, so those inputs must already sit in these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.client.plugins.cache.storage.CachingCacheStorage
import io.ktor.http.Url
import io.ktor.util.collections.ConcurrentMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CachingFindContinuation(
    @JvmField val storage: CachingCacheStorage,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var url: Url? = null
    @JvmField var variants: Map<*, *>? = null
    @JvmField var cacheMap: ConcurrentMap<*, *>? = null
    @JvmField var key: Url? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is stored as its internal failure wrapper and is not thrown here.
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CachingCacheStorage::find as (CachingCacheStorage, Url?, Map<String, String>?, Continuation<Any?>) -> Any?)
            .invoke(storage, null, null, this)
    }
}
