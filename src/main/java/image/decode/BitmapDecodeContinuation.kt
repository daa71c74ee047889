/*
 * Carries the resume state of a bitmap decode call; invokeSuspend stores the incoming value, flags
 * the label, and restarts decode with this object as its continuation.
 */
package image.decode

import coil.decode.BitmapFactoryDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Semaphore

class BitmapDecodeContinuation(
    private val decoder: BitmapFactoryDecoder,
    completion: Continuation<Any?>,
) : Continuation<Any?> by completion {

    var owner: Any? = null
    var resultValue: Any? = null
    var stateLabel: Int = 0
    var semaphore: Semaphore? = null

    fun invokeSuspend(value: Any?): Any? {
        resultValue = value
        // The sign bit is set and the low bits are kept, so a label of 2 becomes Int.MIN_VALUE +
        // 2.
        stateLabel = stateLabel or Int.MIN_VALUE
        return (decoder::decode).startCoroutineUninterceptedOrReturn(this)
    }
}
