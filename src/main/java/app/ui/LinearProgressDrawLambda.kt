/*
 * Draws a linear progress indicator: the full track in trackColor, then up to two progressColor
 * segments whose bounds are State values read at draw time.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class LinearProgressDrawLambda(
    private val trackColor: Color,
    private val progressColor: Color,
    private val primaryStart: State<Float>,
    private val primaryEnd: State<Float>,
    private val secondaryStart: State<Float>,
    private val secondaryEnd: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val height = drawScope.size.height
        drawLinearIndicatorBackground(drawScope, trackColor, height)
        // A segment is drawn only when start exceeds end: 0.6f and 0.2f give 0.4f and draw, while
        // equal values are skipped.
        if (primaryStart.value - primaryEnd.value > 0f) {
            drawLinearIndicator(drawScope, primaryStart.value, primaryEnd.value, progressColor, height)
        }
        if (secondaryStart.value - secondaryEnd.value > 0f) {
            drawLinearIndicator(drawScope, secondaryStart.value, secondaryEnd.value, progressColor, height)
        }
    }
}
