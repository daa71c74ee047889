/*
 * Resolves arg1 by id through b and, if it matches expectedArg1ClassName, casts it to StringTarget
 * and calls a with arg2 on the UI thread. A missing or wrong-typed object goes to a.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.StringTarget
import io.bidmachine.rendering.utils.UiUtils

@JvmSynthetic
internal inline fun ShowEventCollector.StringCallLambda(
    methodName: String,
    arg1Uuid: String,
    expectedArg1ClassName: Class<*>,
    arg1Name: String,
    arg2: String
) {
    val arg1 = b(arg1Uuid)
    if (arg1 == null) {
        a(methodName, arg1Uuid)
    } else {
        if (expectedArg1ClassName.isInstance(arg1)) {
            if (expectedArg1ClassName.isInstance(arg1)) {
                // The string is passed through unchanged; an empty string is not treated specially
                // here.
                UiUtils.onUiThread { (arg1 as StringTarget).a(arg2) }
            }
        } else {
            this.a(methodName, arg1Uuid, arg1Name)
        }
    }
}
