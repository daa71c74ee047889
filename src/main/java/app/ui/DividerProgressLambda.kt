/*
 * Draws a divider for kind 0 and a determinate circular progress indicator for any other kind,
 * reusing the same captured fields for both.
 */
package app.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class DividerProgressLambda(
    private val kind: Int,
    private val size: Dp,
    private val modifier: Modifier,
    private val color: Color,
    private val strokeWidth: Dp
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // For the divider, size is the thickness and strokeWidth is the start indent. For the
            // indicator, the number inside size becomes progress, so 0.5.dp shows half a circle.
            0 -> Divider(
                modifier = modifier,
                color = color,
                thickness = size,
                startIndent = strokeWidth
            )
            else -> CircularProgressIndicator(
                progress = size.value,
                modifier = modifier,
                color = color,
                strokeWidth = strokeWidth
            )
        }
    }
}
