/*
 * Resolves a VisibilityChanger by id through b and sets its lock on the UI thread with
 * isProhibited. A null lookup calls a with the method name and id, and a wrong type calls a with
 * argName added.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger

@JvmSynthetic
internal inline fun ShowEventCollector.LockVisibilityLambda(
    methodName: String,
    visibilityChangerUuid: String,
    expectedClassName: Class<*>,
    argName: String,
    isProhibited: Boolean
) {
    val target = b(visibilityChangerUuid)
    if (target == null) {
        a(methodName, visibilityChangerUuid)
    } else {
        if (expectedClassName.isInstance(target)) {
            if (expectedClassName.isInstance(target)) {
                // The flag is forwarded unchanged, so both true and false go through this same
                // call.
                UiUtils.onUiThread { (target as VisibilityChanger).lockVisibility(isProhibited) }
            }
        } else {
            a(methodName, visibilityChangerUuid, argName)
        }
    }
}
