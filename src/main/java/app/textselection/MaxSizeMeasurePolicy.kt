/*
 * Measures every child with the incoming constraints and sizes the layout to the widest width and
 * the tallest height among them, which may come from different children. Placement is left to
 * PlaceablesPlacement.
 */
package app.textselection

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastMap
import androidx.compose.ui.util.fastMaxBy
import app.compose.text.PlaceablesPlacement

object MaxSizeMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.fastMap { it.measure(constraints) }
        // With no children, both maxima fall back to 0, giving a 0 by 0 layout.
        val maxWidth = placeables.fastMaxBy { it.width }?.width ?: 0
        val maxHeight = placeables.fastMaxBy { it.height }?.height ?: 0
        return layout(maxWidth, maxHeight, placementBlock = PlaceablesPlacement(2, placeables))
    }
}
