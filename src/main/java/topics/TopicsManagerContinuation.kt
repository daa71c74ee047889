// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package topics

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the resumption state for a suspending call on topicsManager, and completion receives the
 * final outcome.
 */
class TopicsManagerContinuation(
    @JvmField val topicsManager: TopicsManagerImplCommon,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var manager: TopicsManagerImplCommon? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw payload of the resume value, success value or failure, is stored for the
        // re-entered call to read.
        this.result = result.value
        // Sets the sign bit while keeping the state number in the low bits, for example label 1
        // becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return TopicsManagerImplCommon.a(this.topicsManager, null, this)
    }
}
