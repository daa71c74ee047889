/*
 * Resumes through the four-argument animator.a with every argument null or false, returning its
 * result.
 */
package app.animation

import io.bidmachine.rendering.internal.animation.i_2

internal class ViewAnimationContinuation(private val animator: i_2) {
    suspend fun resume(): Any? = animator.a(null, null, null, false)
}
