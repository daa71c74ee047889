/*
 * Resumption state for ConfigRepositoryImpl.refreshCache. It keeps no saved locals, only the
 * delivered result and the label that refreshCache resumes from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.internal.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [ConfigRepositoryImpl.refreshCache]. */
class RefreshCacheContinuation(
    @JvmField val repository: ConfigRepositoryImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // This holds the raw value, so a failed result is stored as its wrapper rather than thrown
        // at this point.
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        // The return value, either a finished value or COROUTINE_SUSPENDED, goes back to
        // resumeWith as it is.
        return (ConfigRepositoryImpl::refreshCache as Function2<ConfigRepositoryImpl, Continuation<Any?>, Any?>)
            .invoke(repository, this)
    }
}
