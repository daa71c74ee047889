@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

import com.garsavan.ads.GarsavanAdFormatType

import kotlin.coroutines.Continuation

/**
 * Continuation that re-enters loadInSequence on each resume, storing the adapter list, placement,
 * key and callbacks together with the iteration position.
 */
internal class LoadingSequenceContinuation(
    private val strategy: ContinuousLoadingStrategy,
    continuation: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    var adapters: List<*>? = null
    var format: GarsavanAdFormatType? = null
    var placement: String? = null
    var key: String? = null
    var block: kotlin.jvm.functions.Function4<*, *, *, *, *>? = null
    var onResult: kotlin.jvm.functions.Function3<*, *, *, *>? = null

    // Loop variables
    var iterator: Iterator<*>? = null
    /**
     * index and count both start at 0.
     */
    var index = 0
    var count = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // The int argument is passed as 0 and the others as null; only this object carries the
        // real values.
        return strategy.loadInSequence(null, 0, null, null, null, null, null, this)
    }
}
