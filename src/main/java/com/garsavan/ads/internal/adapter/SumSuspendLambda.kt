@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

/**
 * Suspend lambda that adds two numbers, each converted to Int.
 */
internal class SumSuspendLambda(arity: Int, completion: kotlin.coroutines.Continuation<Any?>?) : kotlin.coroutines.jvm.internal.SuspendLambda(arity, completion),
    kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    var l = 0
    var r = 0
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each call builds a fresh instance bound to p3, so l and r are never shared between
        // calls.
        val k = SumSuspendLambda(3, p3 as kotlin.coroutines.Continuation<Any?>?)
        k.l = (p1 as Number).toInt()
        // toInt truncates, and the Int sum wraps: Int.MAX_VALUE plus 1 gives Int.MIN_VALUE.
        k.r = (p2 as Number).toInt()
        return k.invokeSuspend(Result.success(kotlin.Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        result.getOrThrow()
        return l + r
    }
}
