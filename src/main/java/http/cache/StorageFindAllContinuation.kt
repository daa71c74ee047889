/*
 * Holds only result and label for a suspended CacheResponseWriter.findAll. On resume, findAll is
 * called with null and this object, so the only state carried across is the resumed value and the
 * step reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageFindAllContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // result.value is kept raw, so a failure is not rethrown at this point.
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::findAll as (CacheResponseWriter, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, this)
    }
}
