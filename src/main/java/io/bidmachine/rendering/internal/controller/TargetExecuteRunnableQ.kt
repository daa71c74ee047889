/*
 * Running this UiRunnable calls execute on the wrapped target, which must implement Executable or
 * the cast throws.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Executable
import io.bidmachine.rendering.internal.UiRunnable

internal class TargetExecuteRunnableQ(
    private val target: Any,
) : UiRunnable {

    override fun onRun() {
        (target as Executable).execute()
    }
}
