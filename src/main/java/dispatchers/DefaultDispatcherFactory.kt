/*
 * Returns Dispatchers.Default on every call. DEFAULT is one shared instance that callers can pass
 * wherever a dispatcher supplier is wanted.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultDispatcherFactory : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Default

    companion object {
        val DEFAULT = DefaultDispatcherFactory()
    }
}
