/*
 * Resolves the object under key, checks it against type, and locks its visibility to visible
 * through VisibilityChanger inside UiUtils.onUiThread; a missing or mismatched object is reported
 * and nothing is locked.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSetVisibilityLockCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val visible: Boolean,
) {

    fun run() {
        val target = controller.findObject(key)
        if (target == null) {
            controller.reportMissing(tag, key)
            return
        }
        val casted = castSafely(type, target)
        if (casted == null) {
            controller.reportWrongType(tag, key, type.simpleName)
            return
        }
        // type must be VisibilityChanger or a subtype, or this cast throws ClassCastException.
        UiUtils.onUiThread {
            (casted as VisibilityChanger).lockVisibility(visible)
        }
    }
}
