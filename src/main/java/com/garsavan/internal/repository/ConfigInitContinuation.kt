/*
 * Holds the suspended state of ConfigRepositoryImpl.init. On resume, invokeSuspend stores the
 * delivered value, marks label and calls init again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.internal.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [ConfigRepositoryImpl.init]. */
class ConfigInitContinuation(
    @JvmField val repository: ConfigRepositoryImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * invokeSuspend never touches savedObject, savedRepository or savedInt, so they carry values
     * across a suspension for the resumed call.
     */
    @JvmField var savedObject: Any? = null
    @JvmField var savedRepository: ConfigRepositoryImpl? = null
    @JvmField var savedInt: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Result.value is the raw field, so a failure is stored here as its wrapper object rather
        // than being thrown.
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        // The cast to Function2 lets a plain call pass this continuation explicitly. The return
        // value, a result or COROUTINE_SUSPENDED, goes back to resumeWith unchanged.
        return (ConfigRepositoryImpl::init as Function2<ConfigRepositoryImpl, Continuation<Any?>, Any?>)
            .invoke(repository, this)
    }
}
