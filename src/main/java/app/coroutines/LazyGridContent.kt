/*
 * Wraps LazyGrid in a composable with named parameters and passes every argument on by position in
 * LazyGrid's own order. In that order, content moves ahead of the padding, and isVertical sits
 * next to reverseLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyGridContent(
    modifier: Modifier,
    state: LazyGridState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    isVertical: Boolean,
    content: @Composable () -> Unit,
    itemsBuilder: LazyGridScope.() -> Unit,
) {
    // The arguments are positional, so swapping reverseLayout and isVertical, or flingBehavior's
    // neighbouring Boolean slots, would still compile but change the grid's behaviour.
    LazyGrid(
        modifier, state, content, contentPadding,
        reverseLayout, isVertical,
        flingBehavior, userScrollEnabled,
        verticalArrangement, horizontalArrangement,
        itemsBuilder,
    )
}
