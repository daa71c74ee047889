/*
 * Builds the text field's modifier chain and places the selection overlay inside it. The chain
 * limits height by maxLines and adds scrolling that reads the current layout result from the text
 * field state. It then adds the four passed-in modifiers around a minimum-size step and ends with
 * a bring-into-view requester. SimpleLayout then holds TextFieldSelectionOverlay, which gets the
 * same state, selection manager, focus and read-only flags and callback.
 */
package app.input

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.maxLinesHeight
import androidx.compose.foundation.text.selection.SimpleLayout
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.textFieldMinSize
import androidx.compose.foundation.text.textFieldScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

@Composable
internal fun TextFieldLayout(
    maxLines: Int,
    textStyle: TextStyle,
    state: TextFieldScrollerPosition,
    value: TextFieldValue,
    visualTransformation: VisualTransformation,
    interactionState: Modifier,
    focusManager: Modifier,
    coroutineScope: Modifier,
    density: Modifier,
    layoutCoordinates: BringIntoViewRequester,
    textFieldState: TextFieldState,
    textFieldSelectionManager: TextFieldSelectionManager,
    isFocused: Boolean,
    readOnly: Boolean,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Modifiers apply in the order chained, so the max-lines height limit sits outside the scroll,
    // and the minimum size comes after the interactionState and focusManager modifiers but before
    // coroutineScope and density.
    val layout = Modifier
        .maxLinesHeight(maxLines, textStyle)
        .textFieldScroll(state, value, visualTransformation, { textFieldState.layoutResult })
        .then(interactionState)
        .then(focusManager)
        .textFieldMinSize(textStyle)
        .then(coroutineScope)
        .then(density)
        .bringIntoViewRequester(layoutCoordinates)

    SimpleLayout(modifier = layout) {
        TextFieldSelectionOverlay(
            selectionManager = textFieldSelectionManager,
            textState = textFieldState,
            isFocused = isFocused,
            isReadOnly = readOnly,
            onValueChange = onValueChange
        )
    }
}
