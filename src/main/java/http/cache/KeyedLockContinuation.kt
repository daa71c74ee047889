/*
 * Suspends and resumes CacheResponseWriter.readCache, keeping a String key and a Mutex as fields
 * so both outlive the suspension. invokeSuspend passes null plus itself back into readCache, and
 * result carries the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class KeyedLockContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var key: String? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    /**
     * The sign bit set on resume turns 1 into -2147483647 and leaves the low bits unchanged.
     */
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::readCache as (CacheResponseWriter, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, this)
    }
}
