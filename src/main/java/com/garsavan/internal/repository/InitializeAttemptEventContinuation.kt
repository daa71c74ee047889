@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.internal.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [EventRepository.logSdkInitializeAttemptEvent]. */
class InitializeAttemptEventContinuation(
    @JvmField val repository: EventRepository,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        // On resume the function restores its progress from this continuation, not from the
        // arguments.
        val outcome = (EventRepository::logSdkInitializeAttemptEvent as Function2<EventRepository, Continuation<Any?>, Any?>)
            .invoke(repository, this)
        // A further suspension is passed through unchanged.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // A finished call's value is returned as is.
        return outcome
    }
}
