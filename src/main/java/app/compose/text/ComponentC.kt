/*
 * Holds every argument the inner text field needs and, when Content runs, hands content a slot
 * lambda that builds that inner field from them. The caller-supplied content decides where the
 * slot is placed: TextFieldInnerContent runs only if and when content invokes the lambda it
 * receives, so the wrapper around the field and the field itself come from separate code.
 */
package app.compose.text

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Composable content that hands the inner text field, built by `TextFieldInnerContent(…)`
 * from the captured values, to [content].
 *
 * [content] — the outer slot lambda; calling it inside [Content] is
 *             `content { TextFieldInnerContent(…) }`.
 */
class ComponentC(
    val content: @Composable (@Composable () -> Unit) -> Unit,

    val changed: Int,
    val minLines: Int,
    val textStyle: TextStyle,
    val scrollerPosition: TextFieldScrollerPosition?,
    val textFieldValue: TextFieldValue,
    val visualTransformation: VisualTransformation,
    val modifier: Modifier,
    val textModifier: Modifier,
    val borderModifier: Modifier,
    val scrollModifier: Modifier,
    val bringIntoViewRequester: BringIntoViewRequester,
    val textFieldState: TextFieldState,
    val selectionManager: TextFieldSelectionManager,
    val singleLine: Boolean,
    val enabled: Boolean,
    val onTextLayout: (TextLayoutResult) -> Unit
) {
    /**
     * Being composable, Content must be called from a composition; everything it emits comes from
     * content and the slot lambda.
     */
    @Composable
    fun Content() {
        // Each property is read into a local first, so the slot lambda below captures these
        // fifteen values rather than the ComponentC instance itself.
        val enabled = this.enabled
        val onTextLayout = this.onTextLayout
        val minLines = this.minLines
        val textStyle = this.textStyle
        val scrollerPosition = this.scrollerPosition
        val textFieldValue = this.textFieldValue
        val visualTransformation = this.visualTransformation
        val modifier = this.modifier
        val textModifier = this.textModifier
        val borderModifier = this.borderModifier
        val scrollModifier = this.scrollModifier
        val bringIntoViewRequester = this.bringIntoViewRequester
        val textFieldState = this.textFieldState
        val selectionManager = this.selectionManager
        val singleLine = this.singleLine

        content {
            // Arguments are positional, so this order must match the parameter order
            // TextFieldInnerContent declares; it differs from the constructor order, with enabled
            // and onTextLayout last.
            TextFieldInnerContent(
                minLines, textStyle, scrollerPosition, textFieldValue,
                visualTransformation, modifier, textModifier, borderModifier,
                scrollModifier, bringIntoViewRequester, textFieldState,
                selectionManager, singleLine, enabled, onTextLayout
            )
        }
    }
}
