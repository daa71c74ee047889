/*
 * Builds the outlined decoration around a text field's inner editor. Kind 0 takes plain text and
 * any other kind takes a TextFieldValue. The captured settings go straight to
 * OutlinedTextFieldDecorationBox. The border slot is drawn by TextFieldContentLambda, which
 * receives the same enabled, error, interaction, colors, shape, flag values and kind.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

internal class OutlinedTextFieldLambda(
    private val kind: Int,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val label: (@Composable () -> Unit)?,
    private val placeholder: (@Composable () -> Unit)?,
    private val leadingIcon: (@Composable () -> Unit)?,
    private val trailingIcon: (@Composable () -> Unit)?,
    private val colors: TextFieldColors,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val shape: Shape,
    private val value: Any
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Kind 0 expects value to be a String. Any other kind expects a TextFieldValue and keeps
        // only its text, dropping selection and composition. A wrong type throws
        // ClassCastException.
        val text = when (kind) {
            0 -> value as String
            else -> (value as TextFieldValue).text
        }
        // The border slot builds a new TextFieldContentLambda each time it composes and invokes it
        // at once.
        TextFieldDefaults.OutlinedTextFieldDecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            colors = colors,
            border = {
                TextFieldContentLambda(
                    enabled,
                    isError,
                    interactionSource,
                    colors,
                    shape,
                    changedFlags,
                    defaultFlags,
                    kind
                )()
            }
        )
    }
}
