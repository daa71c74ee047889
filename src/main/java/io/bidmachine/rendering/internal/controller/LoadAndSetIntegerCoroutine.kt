/*
 * Resolves the object under key, checks it against type, then passes value to it through
 * IntegerTarget.setValue inside UiUtils.onUiThread; a missing object or type mismatch is reported
 * to the controller and ends the run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntegerTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSetIntegerCoroutine(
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
        // value is Int? and reaches setValue as is, null included;
        // LoadAndSetNullableIntegerCoroutine calls setNullableValue instead.
        UiUtils.onUiThread {
            (casted as IntegerTarget).setValue(value)
        }
    }
}
