/*
 * Runs the given block immediately; its shared instance serves as FullyDrawnObserver's change
 * executor.
 */
package ui2

import kotlin.jvm.internal.Lambda

class InvokeFunctionAction(arity: Int) : Lambda<Unit>(arity), (() -> Unit) -> Unit {
    override fun invoke(block: () -> Unit) {
        block()
    }

    companion object {
        @JvmField
        val INSTANCE: InvokeFunctionAction = InvokeFunctionAction(1)
    }
}
