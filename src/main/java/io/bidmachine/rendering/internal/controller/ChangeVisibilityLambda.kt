/*
 * Looks up a target by id through b. A null result goes to a with the method name and id, and a
 * target not of expectedClassName goes to a with argName added. A matching target is cast to
 * VisibilityChanger and passed to visibilityChanger.a on the UI thread.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger

@JvmSynthetic
internal inline fun ShowEventCollector.ChangeVisibilityLambda(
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
                    // The second argument is false here and true in the show variant; the third
                    // only records whether value is non-null, and value itself is not forwarded.
                    visibilityChanger.a(changer, false, value != null) { changer.then() }
                }
            }
        } else {
            a(methodName, visibilityChangerUuid, argName)
        }
    }
}
