/*
 * Holds every argument for a TextFieldDecorationBox call and replays it when invoked as a
 * composable, so the decoration can be passed around as one object.
 */
package app.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldDecorationLambda(
    private val defaults: TextFieldDefaults,
    private val label: String,
    private val innerTextField: @Composable () -> Unit,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: InteractionSource,
    private val singleLine: Boolean,
    private val labelSlot: @Composable () -> Unit,
    private val placeholder: @Composable () -> Unit,
    private val leadingIcon: @Composable () -> Unit,
    private val trailingIcon: @Composable () -> Unit,
    private val colors: TextFieldColors,
    private val contentPadding: PaddingValues,
) {
    @Composable
    operator fun invoke() {
        // All thirteen arguments are positional, so their order must match the callee's parameter
        // list; the five composable slots share one type and the three Booleans another, so a swap
        // would compile yet misplace content or flags.
        defaults.TextFieldDecorationBox(
            label, innerTextField, enabled, readOnly, visualTransformation, interactionSource,
            singleLine, labelSlot, placeholder, leadingIcon, trailingIcon, colors, contentPadding,
        )
    }
}
