/*
 * Preserves a suspended CacheResponseWriter.readEntries call. A Closeable, a source, two sets and
 * a count and index pair survive the suspension next to result and label. invokeSuspend calls
 * readEntries with null and itself, taking the real inputs from these fields, and its completion
 * must be a ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import java.io.Closeable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageFlushContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var closeable: Closeable? = null
    @JvmField var source: Any? = null
    @JvmField var entries: Set<*>? = null
    @JvmField var items: Set<*>? = null
    @JvmField var count: Int = 0
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    /**
     * After invokeSuspend sets the sign bit, label 3 reads as -2147483645.
     */
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::readEntries as (CacheResponseWriter, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, this)
    }
}
