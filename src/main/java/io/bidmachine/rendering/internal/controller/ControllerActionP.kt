/*
 * When run, casts the stored target to ControlTarget and calls d; any other type throws
 * ClassCastException.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ControlTarget
import io.bidmachine.rendering.internal.InitCoroutine

internal class ControllerActionP(internal val target: Any) : InitCoroutine {

    override fun onRun() {
        (target as ControlTarget).d()
    }
}
