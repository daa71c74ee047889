/*
 * Lets a CachingCacheStorage.removeAll call pause and continue, with url as the only saved
 * argument next to result and label. invokeSuspend calls removeAll with a null url and this
 * continuation, so the original url must be read back from the field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.client.plugins.cache.storage.CachingCacheStorage
import io.ktor.http.Url
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CachingRemoveAllContinuation(
    @JvmField val storage: CachingCacheStorage,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var url: Url? = null
    /**
     * A failure arrives as Result's internal wrapper, and invokeSuspend itself never throws it.
     */
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CachingCacheStorage::removeAll as (CachingCacheStorage, Url?, Continuation<Any?>) -> Any?)
            .invoke(storage, null, this)
    }
}
