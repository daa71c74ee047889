/*
 * Resolves a VisibilityChanger by id through b and unlocks its visibility on the UI thread. A null
 * lookup calls a with the method name and id, and a wrong type calls a with argName added.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger

@JvmSynthetic
internal inline fun ShowEventCollector.UnlockVisibilityLambda(
    methodName: String,
    visibilityChangerUuid: String,
    expectedClassName: Class<*>,
    argName: String
) {
    val target = b(visibilityChangerUuid)
    if (target == null) {
        a(methodName, visibilityChangerUuid)
    } else {
        if (expectedClassName.isInstance(target)) {
            if (expectedClassName.isInstance(target)) {
                // It takes no flag; it is the counterpart of lockVisibility in
                // LockVisibilityLambda.
                UiUtils.onUiThread { (target as VisibilityChanger).unlockVisibility() }
            }
        } else {
            a(methodName, visibilityChangerUuid, argName)
        }
    }
}
