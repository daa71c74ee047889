/*
 * Resolves the object under key, checks it against type, and sets value on it through StringTarget
 * inside UiUtils.onUiThread; a missing object or type mismatch is reported to the controller and
 * ends the run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.StringTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSetStringCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val value: String,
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
        // type must be StringTarget or a subtype, or this cast throws.
        UiUtils.onUiThread {
            (casted as StringTarget).setValue(value)
        }
    }
}
