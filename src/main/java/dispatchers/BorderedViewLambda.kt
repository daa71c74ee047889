/*
 * Defers one call to v_2.a with a view, a border, a style and an index, passing true as its fixed
 * flag, so the call can run later as a plain callback.
 */
package dispatchers

import android.view.View

import io.bidmachine.rendering.internal.v_2
import io.bidmachine.rendering.model.Border

class BorderedViewLambda(
    private val view: View,
    private val index: Int,
    private val renderer: v_2,
    private val color: Int?,
    private val border: Border,
    private val style: v_2.a_2,
) : () -> Unit {
    override fun invoke() {
        v_2.a(view, renderer, color, border, style, true, index)
    }
}
