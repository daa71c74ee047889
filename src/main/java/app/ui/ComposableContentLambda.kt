/*
 * Defers drawing to ChipContent.Content and forwards every captured value unchanged at
 * composition, so one built instance can be handed around as a composable block.
 */
package app.ui

import androidx.compose.runtime.Composable

internal class ComposableContentLambda(
    private val content: ChipContent,
    private val colors: ContentColors,
    private val contentColor: Long,
    private val backgroundColor: Long,
    private val shape: ContentStyle,
    private val enabled: Boolean,
    private val onClick: Any
) {
    @Composable
    operator fun invoke() {
        content.Content(
            colors = colors,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            shape = shape,
            enabled = enabled,
            onClick = onClick
        )
    }
}
