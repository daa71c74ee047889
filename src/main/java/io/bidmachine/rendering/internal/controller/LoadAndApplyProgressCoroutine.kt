/*
 * Resolves the object under key, checks it against type, and hands startValue, endValue and ratio
 * to its applyProgress inside UiUtils.onUiThread. A missing object or a type mismatch is reported
 * and ends the run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ProgressTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndApplyProgressCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val startValue: Long,
    private val endValue: Long,
    private val ratio: Float,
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
        // The three values reach ProgressTarget exactly as given, and type must be ProgressTarget
        // or a subtype or this cast throws.
        UiUtils.onUiThread {
            (casted as ProgressTarget).applyProgress(
                startValue = startValue,
                endValue = endValue,
                ratio = ratio
            )
        }
    }
}
