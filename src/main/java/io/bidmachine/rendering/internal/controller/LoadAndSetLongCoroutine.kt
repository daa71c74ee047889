/*
 * Resolves the object under key, checks it against type, and sets value on it through LongTarget
 * inside UiUtils.onUiThread; a missing or mismatched object is reported and ends the run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.LongTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSetLongCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val value: Long,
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
        // type must be LongTarget or a subtype, or this cast throws.
        UiUtils.onUiThread {
            (casted as LongTarget).setValue(value)
        }
    }
}
