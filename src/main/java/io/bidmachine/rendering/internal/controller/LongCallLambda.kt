/*
 * Resolves arg1 by id through b and, if it matches expectedArg1ClassName, calls its a with the
 * long arg2 on the UI thread. A missing or wrong-typed object goes to a instead.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.TimeTarget
import io.bidmachine.rendering.utils.UiUtils

@JvmSynthetic
internal inline fun ShowEventCollector.LongCallLambda(
    methodName: String,
    arg1Uuid: String,
    expectedArg1ClassName: Class<*>,
    arg1Name: String,
    arg2: Long
) {
    val arg1 = b(arg1Uuid)
    if (arg1 == null) {
        a(methodName, arg1Uuid)
    } else {
        if (expectedArg1ClassName.isInstance(arg1)) {
            if (expectedArg1ClassName.isInstance(arg1)) {
                UiUtils.onUiThread { (arg1 as TimeTarget).a(arg2) }
            }
        } else {
            this.a(methodName, arg1Uuid, arg1Name)
        }
    }
}
