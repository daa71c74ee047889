/*
 * Wraps a material Snackbar call with fixed arguments so it can be invoked later as a composable.
 */
package app.ui

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class SnackbarContentLambda(
    private val data: SnackbarData,
    private val modifier: Modifier,
    private val actionOnNewLine: Boolean,
    private val shape: Shape,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val actionColor: Color,
    private val elevation: Dp,
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so the field order must match Snackbar's parameters; the three
        // Colors share a type, and a swap would still compile.
        Snackbar(data, modifier, actionOnNewLine, shape, backgroundColor, contentColor, actionColor, elevation)
    }
}
