/*
 * Picks one of four dispatcher suppliers from dispatcherProvider by the dispatcher code and
 * returns the dispatcher it yields. Codes 0, 1 and 2 select fixed suppliers, and every other code
 * falls back to the fourth.
 */
package ui.animation2

import io.bidmachine.rendering.internal.j_2
import kotlinx.coroutines.CoroutineDispatcher

internal class DispatcherProvider2(
    private val dispatcherProvider: j_2,
    private val dispatcher: Int,
) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher =
        when (dispatcher) {
            0 -> j_2.a(dispatcherProvider).invoke() as CoroutineDispatcher
            1 -> j_2.b(dispatcherProvider).invoke() as CoroutineDispatcher
            2 -> j_2.d(dispatcherProvider).invoke() as CoroutineDispatcher
            else -> j_2.c(dispatcherProvider).invoke() as CoroutineDispatcher
        }
}
