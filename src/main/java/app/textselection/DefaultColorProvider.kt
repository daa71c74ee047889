/*
 * Supplies either null or TextSelectionColorsKt.b, depending on kind.
 */
package app.textselection

import androidx.compose.foundation.text.selection.TextSelectionColorsKt

class DefaultColorProvider(val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> null
        else -> TextSelectionColorsKt.b
    }

    companion object {

        /**
         * Shared instances, so callers reuse one object for each kind.
         */
        val NULL_COLOR = DefaultColorProvider(0)

        val TEXT_COLOR = DefaultColorProvider(1)
    }
}
