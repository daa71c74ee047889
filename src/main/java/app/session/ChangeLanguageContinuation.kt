/*
 * Continuation that resumes the change-language finish step. It records the resume result, marks
 * its state, and calls back into `_access$finishChangeLanguage_gIAlu_s` with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import com.usercentrics.sdk.UsercentricsSDKImpl
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChangeLanguageContinuation(
    @JvmField val sdk: UsercentricsSDKImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the continuation as resumed so the suspending call picks up its saved state.
        state = state or Integer.MIN_VALUE
        val value = UsercentricsSDKImpl.`_access$finishChangeLanguage_gIAlu_s`(sdk, null, this)
        // A second suspension passes the marker up unchanged. Any other returned value is boxed as
        // a Result for the caller.
        if (value == COROUTINE_SUSPENDED) return value
        return Result<Any?>(value)
    }
}
