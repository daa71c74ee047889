/*
 * Keeps the state of a suspended CacheResponseWriter.find, saving only a variants map next to
 * result and label. On resume, find receives two nulls and this continuation, so its inputs are
 * taken from these fields rather than from the arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageFindContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var variants: Map<*, *>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::find as (CacheResponseWriter, Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, null, this)
    }
}
