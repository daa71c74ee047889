// ContinuationImpl and DebugPipelineContext are internal library declarations.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pipeline

import io.ktor.util.pipeline.DebugPipelineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * invokeSuspend stores the new result and ORs Int.MIN_VALUE into label, then hands this
 * continuation to the context's a method and returns its value.
 */
class PipelineSuspendImpl(
    val context: DebugPipelineContext<*, *>,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Result<Any?> = Result.success(null)
    /**
     * Only the sign bit is ever added, so the low bits keep their value; for example, label 3
     * becomes negative but its low bits still read 3.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return context.a(this)
    }
}
