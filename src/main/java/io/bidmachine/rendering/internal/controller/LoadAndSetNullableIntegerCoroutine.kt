/*
 * Resolves the object under key, checks it against type, and passes value to it through
 * IntegerTarget inside UiUtils.onUiThread; a missing object or type mismatch is reported and ends
 * the run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntegerTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSetNullableIntegerCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val value: Int?,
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
        // value may be null and goes to setNullableValue rather than setValue, which
        // LoadAndSetIntegerCoroutine calls.
        UiUtils.onUiThread {
            (casted as IntegerTarget).setNullableValue(value)
        }
    }
}
