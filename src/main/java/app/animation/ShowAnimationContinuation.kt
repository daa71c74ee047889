/*
 * Resumes by calling animator.a with every argument null or false, returning its result.
 */
package app.animation

import io.bidmachine.rendering.internal.animation.i_2

internal class ShowAnimationContinuation(private val animator: i_2) {
    suspend fun resume(): Any? = animator.a(null, null, false, false, null, null)
}
