@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.internal.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [EventRepository.logSdkInitializeCompletedEvent]. */
class InitializeCompletedEventContinuation(
    @JvmField val repository: EventRepository,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        // The false, null and 0L arguments are placeholders. On resume the function restores its
        // state from this continuation.
        val outcome = (EventRepository::logSdkInitializeCompletedEvent as Function9<EventRepository, Boolean, Any?, Boolean, Any?, Any?, Long, Long, Continuation<Any?>, Any?>)
            .invoke(repository, false, null, false, null, null, 0L, 0L, this)
        // A further suspension is passed through unchanged. A finished call's value is returned
        // as it is, and resumeWith wraps it in Result once.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome
    }
}
