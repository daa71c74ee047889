/*
 * Running this UiRunnable executes the wrapped target; a target that is not Executable makes the
 * cast throw ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Executable
import io.bidmachine.rendering.internal.UiRunnable

internal class TargetExecuteRunnableT(
    private val target: Any,
) : UiRunnable {

    override fun onRun() {
        (target as Executable).execute()
    }
}
