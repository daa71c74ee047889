/*
 * Supplies a coroutine dispatcher chosen by kind: 0 gives Main, 1 gives IO, and any other value,
 * such as 2, gives Default; the three shared instances cover these cases.
 */
package util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DispatcherSupplier(private val kind: Int) : Lambda<CoroutineDispatcher>(0), Function0<CoroutineDispatcher> {

    /**
     * This is evaluated on every call, so the dispatcher is read when invoked, not at
     * construction.
     */
    override fun invoke(): CoroutineDispatcher {
        return when (kind) {
            0 -> Dispatchers.Main
            1 -> Dispatchers.IO
            else -> Dispatchers.Default
        }
    }

    companion object {
        @JvmField
        val mainDispatcher: DispatcherSupplier = DispatcherSupplier(0)

        @JvmField
        val ioDispatcher: DispatcherSupplier = DispatcherSupplier(1)

        @JvmField
        val defaultDispatcher: DispatcherSupplier = DispatcherSupplier(2)
    }
}
