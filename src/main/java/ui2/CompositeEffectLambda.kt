// Several of the Compose and Activity declarations used here are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui2

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import countdown.CountdownActions
import kotlin.jvm.internal.Lambda

// One class for three effects; kind selects launcher registration, cursor drawing or popup update.
class CompositeEffectLambda(
    private val holder: Any?,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The popup constructor stores testTag in p2 and properties in p3, the reverse of its own
     * parameter order, and fixes kind to 2; the popup branch reads the values back in that slot
     * order.
     */
    constructor(
        layout: PopupLayout,
        onDismissRequest: (() -> Unit)?,
        properties: PopupProperties,
        testTag: String,
        layoutDirection: LayoutDirection,
    ) : this(layout, onDismissRequest, testTag, properties, layoutDirection, 2)

    /**
     * Each branch casts receiver and the captured slots to the types its kind needs, so slots that
     * don't match fail with ClassCastException only when the lambda is invoked.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        // Registers contract p3 with registry p1 under key p2, using a CountdownActions callback
        // built from state p4 and 12, stores the launcher in holder, and returns a disposal result
        // that unregisters it.
        0 -> {
            receiver as DisposableEffectScope
            val holderCast = holder as ActivityResultLauncherHolder<Any?>
            val launcher = (p1 as ActivityResultRegistry).register(
                p2 as String,
                p3 as ActivityResultContract<Any?, Any?>,
                CountdownActions(p4 as State<*>, 12),
            )
            holderCast.launcher = launcher
            receiver.onDispose { holderCast.unregister() }
        }

        // Draws the content first and the cursor on top of it, with the cursor's opacity taken
        // from holder's animated value.
        1 -> {
            receiver as ContentDrawScope
            receiver.drawContent()
            // The animated value is clamped to 0 to 1, so 1.3 becomes 1 and any negative value
            // becomes 0, which skips drawing.
            val alpha = ((holder as Animatable<*, *>).value as Number).toFloat().coerceIn(0f, 1f)
            if (alpha != 0f) {
                // Maps the selection start from the original text to the transformed text, so the
                // cursor stays in place when a visual transformation adds or removes characters.
                val cursorOffset = (p1 as OffsetMapping).originalToTransformed(
                    (p2 as TextFieldValue).selection.start,
                )
                // Without a layout result, the cursor rect falls back to a zero rect at the
                // origin, which gives a zero-length line.
                val cursorRect = (p3 as TextFieldState).layoutResult?.value?.getCursorRect(cursorOffset)
                    ?: Rect(0f, 0f, 0f, 0f)
                val cursorWidth = with(receiver) { DefaultCursorThickness.toPx() }
                // Centres the stroke on the cursor's left edge but keeps it inside the width: with
                // width 100, thickness 2 and left 100, 101 is clamped to 99.
                val cursorX = (cursorRect.left + cursorWidth / 2).coerceAtMost(
                    receiver.size.width - cursorWidth / 2,
                )
                receiver.drawLine(
                    p4 as Brush,
                    start = Offset(cursorX, cursorRect.top),
                    end = Offset(cursorX, cursorRect.bottom),
                    strokeWidth = cursorWidth,
                    alpha = alpha,
                )
            }
            Unit
        }

        else -> {
            // Each time the effect starts, it shows the popup and passes in the current dismiss
            // callback, properties, test tag and layout direction.
            receiver as DisposableEffectScope
            val popupLayoutHelper = holder as PopupLayout
            popupLayoutHelper.show()
            popupLayoutHelper.updateParameters(
                p1 as (() -> Unit)?,
                p3 as PopupProperties,
                p2 as String,
                p4 as LayoutDirection,
            )
            // On disposal, the popup's composition is disposed before the popup itself is
            // dismissed.
            receiver.onDispose {
                popupLayoutHelper.disposeComposition()
                popupLayoutHelper.dismiss()
            }
        }
    }
}
