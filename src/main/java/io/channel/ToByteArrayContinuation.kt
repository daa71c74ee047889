package io.channel

import io.ktor.util.cio.toByteArray
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ToByteArrayContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var labelBits = 0


    override fun invokeSuspend(result: Any?): Any? {
        // The resumed value is stored before re-entry, so toByteArray can read it through this
        // continuation.
        this.result = result
        // The sign bit tells the suspend function to resume from this continuation's saved state
        labelBits = labelBits or Int.MIN_VALUE
        return toByteArray(null, 0, this)
    }
}
