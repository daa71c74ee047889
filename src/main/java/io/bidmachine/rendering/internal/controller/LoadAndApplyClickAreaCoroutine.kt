/*
 * Resolves the object under key, checks it against type, and gives it the ClickAreaFactory through
 * setClickArea inside UiUtils.onUiThread; a missing or mismatched object is reported and nothing
 * is applied.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ClickAreaFactory
import io.bidmachine.rendering.internal.ClickAreaTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndApplyClickAreaCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val type: Class<*>,
    private val clickArea: ClickAreaFactory,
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
        // The same clickArea instance is passed on every run, and type must be ClickAreaTarget or
        // a subtype for this cast to succeed.
        UiUtils.onUiThread {
            (casted as ClickAreaTarget).setClickArea(clickArea)
        }
    }
}
