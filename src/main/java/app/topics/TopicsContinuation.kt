/*
 * Resumes TopicsManagerImplCommon.a after a suspension. invokeSuspend stores the incoming result,
 * sets the sign bit of state, and calls a again with this continuation, so the call continues
 * where it was suspended.
 */
package app.topics

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TopicsContinuation(
    val common: TopicsManagerImplCommon,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var state: Int = 0
    var manager: TopicsManagerImplCommon? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as resumed through this continuation
        state = state or Int.MIN_VALUE
        return TopicsManagerImplCommon.a(common, null, this)
    }
}
