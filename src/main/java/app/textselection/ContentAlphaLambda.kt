/*
 * A composable function object whose kind chooses between drawing a text field selection handle
 * and providing a content alpha around row content. density and rowScope carry different argument
 * types for each kind.
 */
package app.textselection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.selection.TextFieldSelectionHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.style.ResolvedTextDirection
import app.ui.RowContentLambda

class ContentAlphaLambda(
    val enabled: Boolean,
    val density: Any?,
    val rowScope: Any?,
    val changed: Int,
    val kind: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            // Selection handle for a text field
            0 -> {
                // Kind 0 passes enabled as it is, and casts density to the handle's
                // ResolvedTextDirection and rowScope to its TextFieldSelectionManager.
                TextFieldSelectionHandle(
                    enabled,
                    density as ResolvedTextDirection,
                    rowScope as TextFieldSelectionManager
                )
            }

            // Row content with high or disabled content alpha
            else -> {
                // Any other kind sets LocalContentAlpha to high when enabled and to disabled
                // otherwise. It then runs a RowContentLambda of kind 2 built from density cast to
                // a three-argument function, the RowScope, and changed.
                CompositionLocalProvider(
                    LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled,
                    content = RowContentLambda(
                        density as Function3<*, *, *, *>,
                        rowScope as RowScope,
                        changed,
                        2
                    )
                )
            }
        }
    }
}
