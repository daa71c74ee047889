/*
 * Saves the working values of a suspended CacheResponseWriter.readEntry: a map, text, a count and
 * index pair, comparable key and value slots, a GMTDate and several untyped slots. invokeSuspend
 * resumes readEntry with null and this object, so these fields are where readEntry's state lives
 * between steps. Its completion must be a ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")

package http.cache

import io.ktor.util.date.GMTDate
import java.io.EOFException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageLoadContinuation(
    @JvmField val writer: CacheResponseWriter,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var map: Map<*, *>? = null
    @JvmField var text: String? = null
    @JvmField var count: Int = 0
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    @JvmField var source: Any? = null
    @JvmField var key: Comparable<*>? = null
    @JvmField var pending: Any? = null
    @JvmField var current: Any? = null
    @JvmField var previous: Any? = null
    @JvmField var value: Comparable<*>? = null
    @JvmField var date: GMTDate? = null
    @JvmField var element: Any? = null
    @JvmField var target: Any? = null

    @Throws(EOFException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as resumed; its arguments come back from this continuation's fields.
        label = label or Int.MIN_VALUE
        return (CacheResponseWriter::readEntry as (CacheResponseWriter, Any?, Continuation<Any?>) -> Any?)
            .invoke(writer, null, this)
    }
}
