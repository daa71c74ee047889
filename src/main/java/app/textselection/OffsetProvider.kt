/*
 * Adapts a no-argument lambda to a one-argument function, checking the argument's type according
 * to kind.
 */
package app.textselection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density

class OffsetProvider(val kind: Int, val block: () -> Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1 -> {
                // Density receiver; the offset comes from the wrapped lambda
                p1 as Density
                // Kinds 0 and 1 ignore the density value and return the lambda's result cast to
                // Offset.
                return block() as Offset
            }

            2 -> {
                p1 as String
                // Kind 2 and any other kind discard the argument, call the lambda and return Unit.
                block()
                return Unit
            }

            else -> {
                p1 as Offset
                block()
                return Unit
            }
        }
    }
}
