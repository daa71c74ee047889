/*
 * Looks up the object stored under key through the controller, checks it against type, and sets
 * its enabled state as a ClickTarget inside UiUtils.onUiThread; a missing or mismatched object is
 * only reported with tag and key.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ClickTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndApplyBooleanCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val enabled: Boolean,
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
        // type must be ClickTarget or a subtype, or this cast throws ClassCastException even
        // though castSafely passed.
        UiUtils.onUiThread {
            (casted as ClickTarget).setEnabled(enabled)
        }
    }
}
