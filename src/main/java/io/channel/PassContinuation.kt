/*
 * Holds the suspended state of pass between resumptions: the channel, buffer, consumer and label
 * kept as fields. When resumed, invokeSuspend records the result, flags the label and calls pass
 * again with null arguments, so it continues from this object.
 */
package io.channel

import io.ktor.util.cio.pass
import io.ktor.utils.io.ByteReadChannel
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function1

internal class PassContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var channel: ByteReadChannel? = null
    var buffer: ByteBuffer? = null
    var consumer: Function1<ByteBuffer, kotlin.Unit>? = null
    var result: Any? = null
    var labelBits = 0


    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells the suspend function to resume from this continuation's saved state
        labelBits = labelBits or Int.MIN_VALUE
        return pass(null, null, null, this)
    }
}
