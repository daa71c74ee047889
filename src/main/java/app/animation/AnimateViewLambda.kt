/*
 * Runs one animation step as a suspend call. It fetches the target view and reads a flag from the
 * visibility tracker. It then passes both, with the stored event type, animated flag and start and
 * end callbacks, to the animator.
 */
package app.animation

import android.view.View
import io.bidmachine.rendering.internal.animation.i_2
import io.bidmachine.rendering.internal.b
import io.bidmachine.rendering.model.AnimationEventType
import kotlinx.coroutines.CoroutineScope

internal class CoroutineLambda(private val animator: i_2, private val visibilityTracker: b, private val eventType: AnimationEventType, private val animated: Boolean, private val onStart: Runnable, private val onEnd: Runnable, private val index: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null result ends the call without animating, and a non-null result that is not a View
        // throws ClassCastException.
        val view = i_2.a(animator, visibilityTracker) as View? ?: return
        val flag = visibilityTracker.h()
        // index 0 runs i_2.a, any other index runs i_2.b
        when (index) {
            0 -> animator.a(view, eventType, animated, flag, onStart, onEnd)
            else -> animator.b(view, eventType, animated, flag, onStart, onEnd)
        }
    }
}
