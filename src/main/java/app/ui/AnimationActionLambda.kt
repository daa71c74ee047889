/*
 * Runs a suspend animation action on a target held as Any, with kind choosing both the cast and
 * the call, so target must match kind.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.motion.FlingCallback

class AnimationActionLambda(
    private val kind: Int,
    private val target: Any,
    private val amount: Float,
) {
    suspend operator fun invoke() {
        // Kind 0 with amount 8f snaps to 8.dp; any kind outside 0 to 3 takes the LazyGridState
        // branch, and a mismatched target fails its cast at runtime.
        when (kind) {
            0 -> (target as Animatable<Dp, AnimationVector1D>).snapTo(Dp(amount))
            1 -> (target as SwipeableState<*>).performFling(amount)
            2 -> (target as State<app.motion.FlingCallback>).value.onFling(amount)
            3 -> (target as LazyListState).animateScrollBy(amount)
            else -> (target as LazyGridState).animateScrollBy(amount)
        }
    }
}
