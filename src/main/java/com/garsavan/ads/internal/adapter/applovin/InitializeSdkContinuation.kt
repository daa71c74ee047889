/*
 * Holds the resume point for ApplovinInitializer's suspending SDK setup. When the awaited step
 * finishes, invokeSuspend stores the outcome and calls initializeSdk_0E7RQCE again with itself. A
 * COROUTINE_SUSPENDED return passes straight through; any other value is wrapped in a Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter.applovin

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes the suspending SDK initialization of [ApplovinInitializer].
 */
class InitializeSdkContinuation(
    val initializer: ApplovinInitializer,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set on stateFlags before re-entering the initializer with this object.
        stateFlags = stateFlags or Int.MIN_VALUE
        val initResult = initializer.initializeSdk_0E7RQCE(null, null, this)
        if (initResult === COROUTINE_SUSPENDED) return initResult
        return Result<Any?>(initResult)
    }
}
