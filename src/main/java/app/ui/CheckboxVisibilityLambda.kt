/*
 * Draws one of two Material composables from values captured when it is built: a tri-state
 * checkbox for kind 0, or an animated visibility wrapper for any other kind. The four untyped
 * slots change meaning with kind.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.CheckboxColors
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState

internal class CheckboxVisibilityLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val third: Any?,
    private val fourth: Any?
) {
    @Composable
    operator fun invoke() {
        // Any kind except 0 reaches the visibility branch. There, enabled becomes the visible
        // flag, and the slots become enter, exit, label and content.
        when (kind) {
            // Each cast throws ClassCastException if a slot holds a type that does not fit its
            // kind.
            0 -> TriStateCheckbox(
                state = first as ToggleableState,
                onClick = second as () -> Unit,
                modifier = modifier,
                enabled = enabled,
                interactionSource = third as MutableInteractionSource,
                colors = fourth as CheckboxColors
            )
            else -> AnimatedVisibility(
                visible = enabled,
                modifier = modifier,
                enter = first as EnterTransition,
                exit = second as ExitTransition,
                label = third as String,
                content = fourth as @Composable AnimatedVisibilityScope.() -> Unit
            )
        }
    }
}
