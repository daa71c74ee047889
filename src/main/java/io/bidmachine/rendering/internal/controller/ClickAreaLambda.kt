/*
 * Resolves arg1 by id through b and, if it has the expected class, casts it to EventSource2 and
 * gives it clickAreaFactory on the UI thread. A null lookup calls a with the method name and id.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ClickAreaFactory
import io.bidmachine.rendering.internal.EventSource2
import io.bidmachine.rendering.utils.UiUtils

@JvmSynthetic
internal inline fun ShowEventCollector.ClickAreaLambda(
    methodName: String,
    arg1Uuid: String,
    expectedArg1ClassName: Class<*>,
    arg1Name: String,
    clickAreaFactory: ClickAreaFactory
) {
    val arg1 = b(arg1Uuid)
    if (arg1 == null) {
        a(methodName, arg1Uuid)
    } else {
        if (expectedArg1ClassName.isInstance(arg1)) {
            if (expectedArg1ClassName.isInstance(arg1)) {
                UiUtils.onUiThread { (arg1 as EventSource2).a(clickAreaFactory) }
            }
        } else {
            // This overload adds arg1Name and is used only when the object exists but has the
            // wrong class.
            this.a(methodName, arg1Uuid, arg1Name)
        }
    }
}
