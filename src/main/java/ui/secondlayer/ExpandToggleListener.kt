/*
 * Handles one card's expand or collapse toggle in the second-layer list. It writes the new state
 * into the adapter's shared expandedPositions. On expansion it passes the card's screen y position
 * to adapter.k. It then asks the adapter to rebind that position.
 */
package ui.secondlayer

import com.usercentrics.sdk.ui.extensions.set
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCCardViewHolder
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCSecondLayerCardsAdapter

/**
 * Stores the card's expanded state, reports the card's on-screen y position when it expands,
 * and rebinds the card.
 */
internal class ExpandToggleListener(
    private val adapter: UCSecondLayerCardsAdapter,
    private val position: Int,
    private val holder: UCCardViewHolder
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // Stored before the rebind below, so the rebound card reads its new state.
        adapter.expandedPositions.set(position, expanded)
        if (expanded) {
            val array = IntArray(2)
            // getLocationOnScreen puts x in index 0 and y in index 1.
            holder.itemView.getLocationOnScreen(array)
            adapter.k.invoke(array[1])
        }
        adapter.notifyItemChanged(position)
    }
}
