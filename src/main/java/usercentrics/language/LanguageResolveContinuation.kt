// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package usercentrics.language

import com.usercentrics.sdk.v2.language.facade.LanguageFacade
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation object for suspending invocation of LanguageFacade.resolveLanguage_yxL6bBk
 */
class LanguageResolveContinuation(
    @JvmField val languageFacade: LanguageFacade,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Holds the state number of the suspended call, and invokeSuspend sets its sign bit before
     * re-entering.
     */
    @JvmField var label: Int = 0
    @JvmField var facade: LanguageFacade? = null
    @JvmField var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw payload of the resume value, success or failure, for the re-entered
        // function to read.
        this.result = result.value
        // The low bits are preserved, so for example label 2 becomes 0x80000002.
        this.label = this.label or (Int.MIN_VALUE)
        // Calls resolveLanguage_yxL6bBk again with null and false for its other arguments and this
        // object as the continuation.
        val outcome = languageFacade.resolveLanguage_yxL6bBk(
            null, null, null, false, this
        )
        // Returning the marker unchanged tells the coroutine machinery not to resume completion
        // yet, because the call has suspended again.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // Wraps the raw value in a boxed Result.
        return Result.success(outcome)
    }
}
