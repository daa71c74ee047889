/*
 * Keeps the suspended state of ConfigRepositoryImpl.callWithOfflineGuard. On resume it records the
 * result, sets the sign bit of label and re-enters callWithOfflineGuard with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.internal.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension state of [ConfigRepositoryImpl.callWithOfflineGuard]. */
class ConfigRepositoryContinuation(
    @JvmField val repository: ConfigRepositoryImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var savedString: String? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        // The three ordinary arguments are passed as null on resume. Any value the call needs
        // afterwards must therefore be held in fields of this object, such as savedString.
        return (ConfigRepositoryImpl::callWithOfflineGuard as Function5<ConfigRepositoryImpl, Any?, Any?, Any?, Continuation<Any?>, Any?>)
            .invoke(repository, null, null, null, this)
    }
}
