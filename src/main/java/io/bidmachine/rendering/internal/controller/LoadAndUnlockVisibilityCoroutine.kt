/*
 * Resolves the object under key, checks it against type, and releases its visibility lock through
 * VisibilityChanger inside UiUtils.onUiThread; a missing or mismatched object is reported with tag
 * and key, and the lock is left as it was.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndUnlockVisibilityCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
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
        UiUtils.onUiThread {
            (casted as VisibilityChanger).unlockVisibility()
        }
    }
}
