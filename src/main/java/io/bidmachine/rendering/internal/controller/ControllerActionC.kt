/*
 * When run, casts the stored target to ActionTarget and calls a; any other type throws
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ActionTarget
import io.bidmachine.rendering.internal.InitCoroutine

internal class ControllerActionC(internal val target: Any) : InitCoroutine {

    override fun onRun() {
        (target as ActionTarget).a()
    }
}
