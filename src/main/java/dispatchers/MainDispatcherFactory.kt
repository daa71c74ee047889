/*
 * Returns Dispatchers.Main on every call. MAIN is one shared instance for callers that need a
 * supplier.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MainDispatcherFactory : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Main

    companion object {
        val MAIN = MainDispatcherFactory()
    }
}
