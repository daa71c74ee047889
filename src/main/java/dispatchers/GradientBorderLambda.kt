/*
 * Defers one call to v_2.a with a view, a border, a style and a gradient, passing true as its
 * fixed flag. It differs from the index-taking variant only in that last argument.
 */
package dispatchers

import android.view.View

import io.bidmachine.rendering.internal.v_2
import io.bidmachine.rendering.model.Border
import io.bidmachine.rendering.model.Gradient

class GradientBorderLambda(
    private val view: View,
    private val gradient: Gradient,
    private val renderer: v_2,
    private val color: Int?,
    private val border: Border,
    private val style: v_2.a_2,
) : () -> Unit {
    override fun invoke() {
        v_2.a(view, renderer, color, border, style, true, gradient)
    }
}
