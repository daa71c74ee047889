/*
 * Keeps the suspended state of a BitmapFactoryDecoder decode call as a ContinuationImpl. When
 * resumed, it stores the result and re-enters decode with itself as the continuation, so decode
 * can continue where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package image.decode

import coil.decode.BitmapFactoryDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

internal class DecodeContinuation(
    private val decoder: BitmapFactoryDecoder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var decodeState: Any? = null
    var semaphore: Semaphore? = null

    var input: Any? = null
    var resumeFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.value
        // Marks the continuation as resumed before re-entering decode
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        // Returns either decode's result or COROUTINE_SUSPENDED if decode suspends again.
        return (decoder::decode).startCoroutineUninterceptedOrReturn(this)
    }
}
