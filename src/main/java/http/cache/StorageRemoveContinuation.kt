/*
 * Keeps a suspended CacheResponseWriter.remove alive, storing saved, a String key, an owner writer
 * and a Mutex with result and label. On resume, remove is called with two nulls and this object,
 * so key and lock are read from the fields. owner is a separate CacheResponseWriter field beside
 * the writer passed to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class StorageRemoveContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var saved: Any? = null
    @JvmField var key: String? = null
    @JvmField var owner: CacheResponseWriter? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    /**
     * For example, 0 becomes -2147483648 after invokeSuspend, so even the first step shows as
     * resumed.
     */
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::remove as (CacheResponseWriter, Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, null, this)
    }
}
