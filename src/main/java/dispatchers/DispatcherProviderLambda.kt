/*
 * Calls the f_2 accessor chosen by kind and invokes what it returns, each time a dispatcher is
 * asked for. Any kind other than 0, 1 or 2 uses f_2.c.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

import io.bidmachine.rendering.internal.f_2

class DispatcherProviderLambda(private val factory: f_2, private val kind: Int) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = when (kind) {
        0 -> f_2.a(factory).invoke()
        1 -> f_2.b(factory).invoke()
        2 -> f_2.d(factory).invoke()
        else -> f_2.c(factory).invoke()
    }
}
