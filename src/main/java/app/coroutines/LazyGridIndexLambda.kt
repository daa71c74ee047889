/*
 * Reads a LazyGridState whenever it is called. Case 0 gives the nearest items range around the
 * first visible index, and any other case gives one float that combines the index and the offset.
 */
package app.coroutines

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.calculateNearestItemsRange
import kotlin.jvm.internal.Lambda

/**
 * Reads a [LazyGridState]: case 0 gives the nearest items range, any other case the
 * first visible index plus the scroll offset as a fraction.
 */
class LazyGridIndexLambda(val state: LazyGridState, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return calculateNearestItemsRange(state.firstVisibleItemIndex)
            else -> {
                val index = state.firstVisibleItemIndex.toFloat()
                // For example, first visible index 4 with offset 250 gives 4 + 0.0025 = 4.0025.
                return state.firstVisibleItemScrollOffset / 100000.0f + index
            }
        }
    }
}
