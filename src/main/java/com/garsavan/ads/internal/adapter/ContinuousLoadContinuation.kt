/*
 * Holds the resume state for runContinuousLoad: result keeps the value delivered on resume, label
 * the state number, and savedInt one extra integer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

import kotlin.coroutines.Continuation

internal class ContinuousLoadContinuation(
    private val strategy: ContinuousLoadingStrategy,
    continuation: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(continuation) {
    var savedInt = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit keeps the lower bits of label unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return strategy.runContinuousLoad(null, null, null, null, null, this)
    }
}
