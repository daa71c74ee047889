/*
 * Running this UiRunnable calls stop on the wrapped target, which must implement Stoppable or the
 * cast throws.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Stoppable
import io.bidmachine.rendering.internal.UiRunnable

internal class TargetCallRunnableD(
    private val target: Any,
) : UiRunnable {

    override fun onRun() {
        (target as Stoppable).stop()
    }
}
