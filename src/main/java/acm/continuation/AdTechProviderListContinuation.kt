/*
 * Continuation for the suspending loadAdTechProviderList call on the ad-tech repository. When the
 * coroutine resumes, invokeSuspend stores the outcome and calls that function again with this
 * object, so the function can read result and state to continue from where it stopped.
 */
package acm.continuation

import com.usercentrics.sdk.acm.repository.AdditionalConsentModeRemoteRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AdTechProviderListContinuation(
    val repository: AdditionalConsentModeRemoteRepositoryImpl,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    var savedRepository: AdditionalConsentModeRemoteRepositoryImpl? = null
    var providerList: List<*>? = null
    var resultList: List<*>? = null
    var result: Any? = null
    /**
     * Holds the resume label; the or in invokeSuspend sets only the sign bit and leaves the lower
     * label bits unchanged.
     */
    var state = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as resumed, then re-enters the suspending function
        state = state or Int.MIN_VALUE
        return repository.loadAdTechProviderList(null, null, this)
    }
}
