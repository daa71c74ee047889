/*
 * Turns an integer kind into one of the standard coroutine dispatchers on each call, so a
 * dispatcher choice can be passed around as a function value.
 */
package app.dispatch3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherSupplier(private val kind: Int) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        // Any kind other than 0 or 1, including the 2 used by DEFAULT, falls back to
        // Dispatchers.Default.
        return when (kind) {
            0 -> Dispatchers.Main
            1 -> Dispatchers.IO
            else -> Dispatchers.Default
        }
    }

    companion object {
        val MAIN = DispatcherSupplier(0)
        val IO = DispatcherSupplier(1)
        val DEFAULT = DispatcherSupplier(2)
    }
}
