/*
 * Resumes a suspended body-resolving call on the network orchestrator: each resume stores the
 * outcome, sets the top bit of stateFlags so the call is seen as a resume, and re-enters
 * resolveHttpBody2 with this object.
 */
package network

import com.usercentrics.sdk.v2.network.NetworkOrchestrator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveBodyContinuation(
    @JvmField val orchestrator: NetworkOrchestrator,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var stateFlags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return orchestrator.resolveHttpBody2(false, null, this)
    }
}
