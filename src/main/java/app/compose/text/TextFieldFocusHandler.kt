package app.compose.text

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.notifyTextInputServiceOnFocusChange
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.window.layout.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Focus change handler of a text field: stores the new focus, notifies the text input
 * service, brings the field into view on focus gain and deselects on focus loss.
 */
class TextFieldFocusHandler(
    private val state: TextFieldState,

    /** May be null; then the input service is not notified. */
    private val inputService: TextInputService?,

    /** Current field value — passed to [notifyTextInputServiceOnFocusChange]. */
    private val value: TextFieldValue,

    /** IME options forwarded to [notifyTextInputServiceOnFocusChange]. */
    private val imeOptions: ImeOptions,

    /** Called on focus loss to clear any active selection. */
    private val selectionManager: TextFieldSelectionManager,

    /** Launches the bring-into-view task on focus gain. */
    private val scope: CoroutineScope,

    /** Passed to the bring-into-view task on focus gain. */
    private val requester: BringIntoViewRequester,

    /** Offset mapping passed to the bring-into-view task. */
    private val offsetMapping: OffsetMapping
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        // Repeated events with an unchanged focus return here, so they neither re-notify the input
        // service nor launch another scroll.
        if (state.hasFocus == focusState.isFocused) return

        // Stored before the notification, which receives the state and so sees the new focus.
        state.hasFocus = focusState.isFocused

        // Without an input service there is no notification and no scroll, but losing focus still
        // deselects.
        if (inputService != null) {
            notifyTextInputServiceOnFocusChange(inputService, state, value, imeOptions)

            // Bring the field into view when gaining focus
            if (focusState.isFocused) {
                // With no layout yet there is nothing to bring into view; returning skips nothing
                // else, because deselection only runs on focus loss.
                val result = state.layoutResult ?: return
                // Launched, not awaited: invoke returns before the field is scrolled into view.
                scope.launch(
                    block = k_2(
                        requester, value, state, result, offsetMapping, null, 3
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }

        if (!focusState.isFocused) {
            selectionManager.deselect()
        }
    }
}
