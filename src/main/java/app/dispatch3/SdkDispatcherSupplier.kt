/*
 * Hands out, on each call, a value read from an SdkDispatchers instance, or a newly built scope
 * when the kind is unknown.
 */
package app.dispatch3

import io.bidmachine.util.SdkDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

// Supplies a dispatcher or scope from SdkDispatchers; [kind] selects which one.
class SdkDispatcherSupplier(
    private val dispatchers: SdkDispatchers,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kinds 0 to 2 call through to the matching member, and every other kind builds a new
        // CoroutineScope with its own SupervisorJob on each call, so repeated calls never share a
        // scope.
        return when (kind) {
            0 -> dispatchers.c.invoke()
            1 -> dispatchers.b_3.invoke()
            2 -> dispatchers.a.invoke()
            else -> CoroutineScope(SupervisorJob() + dispatchers.io)
        }
    }
}
