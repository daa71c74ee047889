/*
 * Continuation that re-enters loadHoldout_yxL6bBk on each resume, with its own fields holding the
 * resumed result and the state label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class LoadHoldoutContinuation(
    private val owner: FullscreenAdapterImpl,
    continuation: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        val l = this.label
        this.label = l or Integer.MIN_VALUE
        val outcome = owner.loadHoldout_yxL6bBk(null, null, null, null, this)
        // The suspension marker is passed through unchanged; any other outcome is boxed into a
        // Result, so callers never get the bare value.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // Wrap the raw value back into a Result
        return Result<Any?>(outcome)
    }
}
