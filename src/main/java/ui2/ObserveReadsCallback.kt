/*
 * Runs scope and stores its Boolean in the shared flag, which the caller checks after observing.
 */
package ui2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ObserveReadsCallback(
    private val anyScopeOperationsExecuted: Ref.BooleanRef,
    private val scope: () -> Boolean,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        anyScopeOperationsExecuted.element = scope()
    }
}
