/*
 * Running this UiRunnable stops the wrapped target; a target that is not Stoppable makes the cast
 * throw ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Stoppable
import io.bidmachine.rendering.internal.UiRunnable

internal class TargetCallRunnableC(
    private val target: Any,
) : UiRunnable {

    override fun onRun() {
        (target as Stoppable).stop()
    }
}
