/*
 * Draws the selection layer of a text field: an empty layout whose measure policy is built from
 * the text state and the value-change callback, then the selection toolbar and handles, then a
 * cursor handle. Each composition decides what to show from the state's handle state and layout
 * coordinates and from the focus and read-only flags.
 */
package app.input

import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$5$1$1$2`
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.SelectionToolbarAndHandles
import androidx.compose.foundation.text.TextFieldCursorHandle
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.input.TextFieldValue

@Composable
internal fun TextFieldSelectionOverlay(
    selectionManager: TextFieldSelectionManager,
    textState: TextFieldState,
    isFocused: Boolean,
    isReadOnly: Boolean,
    onValueChange: (TextFieldValue) -> Unit
) {
    Layout(
        content = {},
        measurePolicy = `CoreTextFieldKt$CoreTextField$5$1$1$2`(textState, onValueChange),
    )
    val selectionLayout = textState.layoutCoordinates
    val handleState = textState.handleState
    // Selection shows only when the handle state is Selection, the layout coordinates exist and
    // are attached, and the field has focus; the null check runs first, so isAttached is read only
    // on a non-null value.
    val showSelection = handleState == HandleState.Selection && selectionLayout != null && selectionLayout.isAttached && isFocused
    SelectionToolbarAndHandles(
        selectionManager,
        showSelection
    )
    // The cursor handle appears only on a focused, editable field whose handle state is Cursor, so
    // a read-only field never gets one.
    if (handleState == HandleState.Cursor && !isReadOnly && isFocused) {
        TextFieldCursorHandle(selectionManager)
    }
}
