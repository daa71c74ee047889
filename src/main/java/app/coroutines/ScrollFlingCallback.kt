/*
 * invoke takes a pair of numbers, picks one or both of them, casts scrollableState to the type the
 * mode implies and launches the scroll in scope. The answer goes back to the caller before any
 * scrolling happens.
 */
package app.coroutines

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import scrolling.ScrollStateFlingLambda

// mode 0 scrolls a grid, 1 a ScrollState, anything else a list; always reports true
class ScrollFlingCallback(
    val isReversed: Boolean,
    val scope: CoroutineScope,
    val scrollableState: ScrollableState,
    val mode: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * This constructor fixes mode to 1, so a ScrollState always takes the fling path.
     */
    constructor(scope: CoroutineScope, isReversed: Boolean, scrollState: ScrollState) : this(isReversed, scope, scrollState, 1)

    override fun invoke(v1: Any?, v2: Any?): Any? = when (mode) {
        0 -> {
            // The distance is the second argument when isReversed is set and the first otherwise.
            // For example, (30, -12) scrolls by 30, or by -12 when reversed.
            val targetValue = if (isReversed) {
                (v2 as Number).toFloat()
            } else {
                (v1 as Number).toFloat()
            }

            scope.launch { (scrollableState as LazyGridState).animateScrollBy(targetValue) }
            true
        }

        1 -> {
            val velocity = (v2 as Number).toFloat()
            // This mode uses both arguments, v1 as duration and v2 as velocity, and passes them
            // with the reversal flag to ScrollStateFlingLambda.
            val duration = (v1 as Number).toFloat()
            val scrollState = scrollableState as ScrollState

            scope.launch(block = ScrollStateFlingLambda(isReversed, scrollState, velocity, duration))

            true
        }

        else -> {
            val targetValue = if (isReversed) {
                (v2 as Number).toFloat()
            } else {
                (v1 as Number).toFloat()
            }

            // The cast sits inside the launched block, so a mismatched state type fails in the
            // coroutine, not in invoke.
            scope.launch { (scrollableState as LazyListState).animateScrollBy(targetValue) }
            true
        }
    }
}
