/*
 * Returns Dispatchers.IO on every call. IO is a shared instance of this supplier.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class IoDispatcherFactory : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO

    companion object {
        val IO = IoDispatcherFactory()
    }
}
