/*
 * Finds the object stored under key, checks it against type, and runs its animation forwards with
 * params inside UiUtils.onUiThread, passing onEnd through. fallback takes over whenever the
 * forward animation cannot start: a missing object, a type mismatch, or an exception from
 * runAnimation.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.adform.AnimationRunner
import io.bidmachine.rendering.model.animation.AnimationParams
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndRunForwardAnimationCoroutine(
    private val scope: CoroutineScope,
    private val controller: InternalController,
    private val key: String,
    private val tag: String,
    private val fallback: () -> Unit,
    private val type: Class<*>,
    private val params: AnimationParams,
    private val onEnd: () -> Unit,
) {

    fun run() {
        val target = controller.findObject(key)
        if (target == null) {
            controller.reportMissing(tag, key)
            // fallback runs after the report, and an exception thrown by fallback here propagates
            // out of run.
            fallback()
            return
        }
        val casted = castSafely(type, target)
        if (casted == null) {
            controller.reportWrongType(tag, key, type.simpleName)
            fallback()
            return
        }
        UiUtils.onUiThread {
            try {
                (casted as AnimationRunner).runAnimation(
                    forward = true,
                    params = params,
                    onEnd = onEnd
                )
            } catch (error: Throwable) {
                // Guarded so that a second failure cannot replace the animation error; fallback
                // has run, or tried to, before the rethrow.
                try {
                    fallback()
                } catch (ignored: Throwable) {
                    // the original error is rethrown below
                }
                throw error
            }
        }
    }
}
