/*
 * Keeps the suspended state of writeToScope across resumptions: the seekable channel, source,
 * sink, shared done flag and current offset. On resumption invokeSuspend stores the result, flags
 * the label and re-enters writeToScope with null and zero arguments, continuing from these fields
 * instead.
 */
package io.channel

import io.ktor.util.cio.writeToScope
import java.io.IOException
import java.nio.channels.SeekableByteChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class WriteToScopeContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var channel: SeekableByteChannel? = null
    var source: Any? = null
    var sink: Any? = null
    var done: Ref.BooleanRef? = null
    var offset: Long = 0L
    var result: Any? = null
    var labelBits = 0


    @Throws(IOException::class)
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells the suspend function to resume from this continuation's saved state
        labelBits = labelBits or Int.MIN_VALUE
        return writeToScope(null, null, 0L, 0L, this)
    }
}
