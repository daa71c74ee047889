/*
 * Resumes a suspended load call on the consent service. The saved fields carry values across the
 * suspension; each resume records the outcome, sets the top bit of stateFlags so load treats the
 * call as a resume, then re-enters it.
 */
package consent2

import com.usercentrics.sdk.acm.service.AdditionalConsentModeServiceImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadConsentContinuation(
    @JvmField val service: AdditionalConsentModeServiceImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var savedService: AdditionalConsentModeServiceImpl? = null
    @JvmField var savedItems: List<*>? = null
    @JvmField var result: Any? = null
    @JvmField var stateFlags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return service.load(null, this)
    }
}
