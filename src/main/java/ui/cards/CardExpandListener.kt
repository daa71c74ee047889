/*
 * The expand-toggle callback for one card: it stores the state for its position, passes the card's
 * on-screen y to the adapter's k only when the card expands, then rebinds that item.
 */
package ui.cards

import com.usercentrics.sdk.ui.extensions.set
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCCardViewHolder
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCSecondLayerCardsAdapter

internal class CardExpandListener(
    private val adapter: UCSecondLayerCardsAdapter,
    private val position: Int,
    private val holder: UCCardViewHolder
) : (Boolean) -> Unit {

    override fun invoke(expandState: Boolean) {
        adapter.expandedPositions.set(position, expandState)
        if (expandState) {
            // getLocationOnScreen puts x at index 0 and y at index 1, and only y is used.
            val coordinates = IntArray(2)
            holder.itemView.getLocationOnScreen(coordinates)
            adapter.k(coordinates[1])
        }
        adapter.notifyItemChanged(position)
    }
}
