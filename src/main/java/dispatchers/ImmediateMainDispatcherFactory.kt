/*
 * Returns Dispatchers.Main.immediate on every call, whether through the shared IMMEDIATE instance
 * or a new one.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ImmediateMainDispatcherFactory : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Main.immediate

    companion object {
        val IMMEDIATE = ImmediateMainDispatcherFactory()
    }
}
