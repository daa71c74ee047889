// expand() and halfExpand() are internal to the material library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.material.ModalBottomSheetState

class BottomSheetActionLambda(
    private val kind: Int,
    private val sheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        // Kinds 0 and 1 both hide the sheet, 2 expands it fully, and every other value, negatives
        // included, half-expands it.
        when (kind) {
            0, 1 -> sheetState.hide()
            2 -> sheetState.expand()
            else -> sheetState.halfExpand()
        }
    }
}
