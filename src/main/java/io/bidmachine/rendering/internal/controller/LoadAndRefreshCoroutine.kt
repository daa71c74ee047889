/*
 * Resolves the object under key, checks it against type, and calls refresh on it as a Refreshable
 * inside UiUtils.onUiThread; when the object is missing or of the wrong type, the controller gets
 * a report with tag and key and nothing is refreshed.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Refreshable
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndRefreshCoroutine(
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
            (casted as Refreshable).refresh()
        }
    }
}
