/*
 * Captures a view and its corner, stroke and border settings, so that a later invoke passes them
 * unchanged to the renderer's a method.
 */
package ui.animation2

import android.view.View
import io.bidmachine.rendering.internal.H
import io.bidmachine.rendering.model.Border

internal class ApplyBorderAction(
    private val renderer: H,
    private val view: View,
    private val clip: Boolean,
    private val cornerRadius: Int,
    private val strokeColor: Int?,
    private val border: Border,
    private val borderFlashListener: H.a_2,
) : () -> Unit {
    override fun invoke() {
        renderer.a(view, clip, cornerRadius, strokeColor, border, borderFlashListener)
    }
}
