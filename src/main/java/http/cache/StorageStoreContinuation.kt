/*
 * Tracks a suspended CacheResponseWriter.writeCache, keeping saved and a Mutex as fields across
 * suspension alongside result and label. invokeSuspend calls writeCache with null and itself.
 * Unlike most of these continuations, its constructor accepts only a ContinuationImpl as
 * completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class StorageStoreContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var saved: Any? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::writeCache as (CacheResponseWriter, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, this)
    }
}
