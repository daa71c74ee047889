/*
 * Performs one drag or scroll step in a scope passed as Any; kind 0 drags, any other kind scrolls
 * and keeps the consumed distance in the FloatRef.
 */
package app.ui

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.material.SwipeableState
import kotlin.jvm.internal.Ref

class DragScrollLambda(
    private val kind: Int,
    private val delta: Float,
    private val target: Any,
) {
    suspend operator fun invoke(scope: Any) {
        when (kind) {
            // Delta 10f with g.value 4f drags by 6f.
            0 -> (scope as DragScope).dragBy(delta - (target as SwipeableState<*>).g.value)
            else -> (target as Ref.FloatRef).element = (scope as ScrollScope).scrollBy(delta)
        }
    }
}
