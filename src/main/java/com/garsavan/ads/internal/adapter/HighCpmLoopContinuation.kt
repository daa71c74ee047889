@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType

import kotlin.coroutines.Continuation

/**
 * Continuation that re-enters runHighCpmLoop whenever it is resumed, keeping the loop's arguments,
 * its onResult callback and its LoadLoopState in nullable fields between suspensions.
 */
internal class HighCpmLoopContinuation(
    private val strategy: ContinuousLoadingStrategy,
    continuation: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    var format: GarsavanAdFormatType? = null
    var adRef: java.util.concurrent.atomic.AtomicReference<*>? = null
    var block: kotlin.jvm.functions.Function4<*, *, *, *, *>? = null
    var onResult: kotlin.jvm.functions.Function3<*, *, *, *>? = null
    var onCancel: kotlin.jvm.functions.Function0<*>? = null
    var backoff: com.garsavan.ads.internal.service.BackoffManager? = null
    var config: loop.LoopConfig? = null
    var state: LoadLoopState? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label survive.
        this.label = this.label or Integer.MIN_VALUE
        // Every argument except the continuation is null or empty, so this object and its fields
        // are all the call receives.
        return strategy.runHighCpmLoop(null, null, null, null, null, this)
    }
}
