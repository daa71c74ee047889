/*
 * Completes a CompletableFuture from a coroutine's outcome. A normal result completes the future
 * with that value, and a cancellation or failure completes it exceptionally with the cause.
 */
package app.future

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class FutureBridgeCoroutine(context: CoroutineContext, private val future: CompletableFuture<Any?>) : AbstractCoroutine<Any?>(context, true, true), BiFunction<Any?, Throwable?, Unit> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        future.completeExceptionally(cause)
    }

    override fun onCompleted(value: Any?) {
        future.complete(value)
    }

    /**
     * Ignores both arguments, so any completion reported through this BiFunction cancels the
     * coroutine.
     */
    override fun apply(value: Any?, error: Throwable?) {
        cancel()
    }
}
