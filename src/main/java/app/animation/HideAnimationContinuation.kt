/*
 * Resumes by calling animator.b with every argument null or false, returning its result.
 */
package app.animation

import io.bidmachine.rendering.internal.animation.i_2

internal class HideAnimationContinuation(private val animator: i_2) {
    suspend fun resume(): Any? = animator.b(null, null, false, false, null, null)
}
