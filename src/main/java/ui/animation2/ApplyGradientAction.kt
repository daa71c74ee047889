/*
 * Defers a gradient styling step. The constructor keeps the view, gradient, stroke and border
 * values, and invoke hands them all to the renderer's overload of a that takes a Gradient.
 */
package ui.animation2

import android.view.View
import io.bidmachine.rendering.internal.H
import io.bidmachine.rendering.model.Border
import io.bidmachine.rendering.model.Gradient

internal class ApplyGradientAction(
    private val renderer: H,
    private val view: View,
    private val clip: Boolean,
    private val gradient: Gradient,
    private val strokeColor: Int?,
    private val border: Border,
    private val borderFlashListener: H.a_2,
) : () -> Unit {
    override fun invoke() {
        renderer.a(view, clip, gradient, strokeColor, border, borderFlashListener)
    }
}
