/*
 * Resolves arg1 by id through b and, if it matches expectedArg1ClassName, calls its a with two
 * longs and a float on the UI thread. A missing or wrong-typed object goes to a instead.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.SuspendFunctionReference
import io.bidmachine.rendering.utils.UiUtils

@JvmSynthetic
internal inline fun ShowEventCollector.FloatLongCallLambda(
    methodName: String,
    arg1Uuid: String,
    expectedArg1ClassName: Class<*>,
    arg1Name: String,
    arg2: Long,
    arg3: Long,
    arg4: Float
) {
    val arg1 = b(arg1Uuid)
    if (arg1 == null) {
        a(methodName, arg1Uuid)
    } else {
        if (expectedArg1ClassName.isInstance(arg1)) {
            if (expectedArg1ClassName.isInstance(arg1)) {
                // The arguments keep the caller's order: arg2, then arg3, then arg4.
                UiUtils.onUiThread { (arg1 as SuspendFunctionReference).a(arg2, arg3, arg4) }
            }
        } else {
            this.a(methodName, arg1Uuid, arg1Name)
        }
    }
}
