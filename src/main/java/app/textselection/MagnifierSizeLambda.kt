/*
 * Builds text-style magnifier modifiers and stores the magnifier's reported size, in pixels, in a
 * shared MutableState. Kind 1 and any kind above 2 take an offset supplier and return a Modifier
 * whose size callback is another instance of this class, of kind 0 or 2, sharing the same density
 * and state. Kinds 0 and 2 behave alike: they convert the reported DpSize and write it to the
 * state.
 */
package app.textselection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MagnifierStyle
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

@OptIn(ExperimentalFoundationApi::class)
class MagnifierSizeLambda(
    val density: Density,
    val sizeState: MutableState<IntSize>,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 2 -> {
                p1 as DpSize
                // Each side is rounded to whole pixels with the density; for example, 10.3.dp at
                // density 2 is 20.6 and is stored as 21.
                val newSize = IntSize(
                    width = with(density) { p1.width.roundToPx() },
                    height = with(density) { p1.height.roundToPx() },
                )
                sizeState.value = newSize
                return Unit
            }

            // Text-style magnifier whose size changes are written to sizeState
            1 -> {
                p1 as () -> Offset
                // Kind 1 pairs an OffsetProvider of kind 0 for the centre with a size callback of
                // kind 0; the last branch pairs kinds 1 and 2 in the same way.
                return Modifier.magnifier(
                    sourceCenter = OffsetProvider(0,p1) as Density.() -> Offset,
                    style = MagnifierStyle.TextDefault,
                    onSizeChanged = MagnifierSizeLambda(
                        density,
                        sizeState,
                        0
                    ) as (DpSize) -> Unit,
                )
            }

            else -> {
                p1 as () -> Offset
                return Modifier.magnifier(
                    sourceCenter = OffsetProvider(1,p1) as Density.() -> Offset,
                    style = MagnifierStyle.TextDefault,
                    onSizeChanged = MagnifierSizeLambda(
                        density,
                        sizeState,
                        2
                    ) as (DpSize) -> Unit,
                )
            }

        }
    }
}
