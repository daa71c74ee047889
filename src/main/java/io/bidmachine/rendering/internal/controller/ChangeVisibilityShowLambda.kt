/*
 * Same lookup as the plain change-visibility helper: a missing id or a wrong-typed target goes to
 * a, and a matching VisibilityChanger is passed to visibilityChanger.a on the UI thread.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger

@JvmSynthetic
internal inline fun ShowEventCollector.ChangeVisibilityShowLambda(
    methodName: String,
    visibilityChangerUuid: String,
    expectedClassName: Class<*>,
    argName: String,
    visibilityChanger: ShowEventCollector,
    value: Int?,
    crossinline then: VisibilityChanger.() -> Unit
) {
    val target = b(visibilityChangerUuid)
    if (target == null) {
        a(methodName, visibilityChangerUuid)
    } else {
        if (expectedClassName.isInstance(target)) {
            if (expectedClassName.isInstance(target)) {
                UiUtils.onUiThread {
                    val changer = target as VisibilityChanger
                    // The true flag is the only difference from the non-show variant, which passes
                    // false; the third argument is true only when value is non-null.
                    visibilityChanger.a(changer, true, value != null) { changer.then() }
                }
            }
        } else {
            a(methodName, visibilityChangerUuid, argName)
        }
    }
}
