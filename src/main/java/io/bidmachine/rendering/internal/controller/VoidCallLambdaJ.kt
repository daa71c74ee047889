/*
 * Resolves arg1 by id through b and, if it matches expectedArg1ClassName, casts it to VoidTarget
 * and calls j with no arguments on the UI thread. A missing or wrong-typed object goes to a.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.VoidTarget
import io.bidmachine.rendering.utils.UiUtils

@JvmSynthetic
internal inline fun ShowEventCollector.VoidCallLambdaJ(
    methodName: String,
    arg1Uuid: String,
    expectedArg1ClassName: Class<*>,
    arg1Name: String
) {
    val arg1 = b(arg1Uuid)
    if (arg1 == null) {
        a(methodName, arg1Uuid)
    } else {
        if (expectedArg1ClassName.isInstance(arg1)) {
            if (expectedArg1ClassName.isInstance(arg1)) {
                UiUtils.onUiThread { (arg1 as VoidTarget).j() }
            }
        } else {
            this.a(methodName, arg1Uuid, arg1Name)
        }
    }
}
