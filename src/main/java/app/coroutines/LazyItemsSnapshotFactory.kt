/*
 * Rebuilds lazy layout item data on each call: a fresh scope is created, the content block
 * currently held in contentState runs on it to record intervals, and those intervals are wrapped
 * with the nearest range into a snapshot. Case 0 builds a grid snapshot that also records whether
 * custom spans were used. Any other case builds a list snapshot that also carries the header
 * indexes.
 */
package app.coroutines

import androidx.compose.foundation.lazy.LazyListItemsSnapshot
import androidx.compose.foundation.lazy.LazyListScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemsSnapshot
import androidx.compose.foundation.lazy.grid.LazyGridScopeImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

/**
 * Runs the current content block on a fresh scope and snapshots its items for the nearest range:
 * case 0 for a lazy grid, any other case for a lazy list.
 */
class LazyItemsSnapshotFactory(
    val contentState: State<*>,
    val nearestRangeState: MutableState<*>,
    val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val impl = LazyGridScopeImpl()
                (contentState.value as Function1<LazyGridScopeImpl, Unit>).invoke(impl)
                // nearestRangeState must hold a non-null IntRange. It is read on every call, so
                // each snapshot uses whatever range is current at that moment.
                return LazyGridItemsSnapshot(impl.intervals, impl.hasCustomSpans, nearestRangeState.value as IntRange)
            }
            else -> {
                val impl = LazyListScopeImpl()
                (contentState.value as Function1<LazyListScopeImpl, Unit>).invoke(impl)
                return LazyListItemsSnapshot(impl.intervals, impl.headerIndexes, nearestRangeState.value as IntRange)
            }
        }
    }
}
