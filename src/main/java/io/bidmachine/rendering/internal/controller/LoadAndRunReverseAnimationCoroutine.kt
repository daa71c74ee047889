/*
 * Finds the object stored under key, checks it against type, and runs its animation backwards with
 * params inside UiUtils.onUiThread, passing onEnd through. Whenever the reverse animation cannot
 * start, fallback runs instead: on a missing object, on a type mismatch, or when runAnimation
 * throws.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.adform.AnimationRunner
import io.bidmachine.rendering.model.animation.AnimationParams
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.castSafely
import kotlinx.coroutines.CoroutineScope

internal class LoadAndRunReverseAnimationCoroutine(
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
                    forward = false,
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
