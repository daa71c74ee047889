/*
 * Finds the object under key, checks it against type, and starts it as a Playback inside
 * UiUtils.onUiThread; a missing object or a type mismatch is reported to the controller with tag
 * and key, and nothing plays.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.Playback
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndPlayCoroutine(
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
            (casted as Playback).play()
        }
    }
}
