/*
 * Renders an ad element as a single TextView. applyStyle copies the element's text and each
 * appearance value that is present onto the view, then reports the element ready through the
 * callback. applyBackground either hands the corner radius and border to a ViewBinder or, without
 * one, builds a gradient background and pads the text to sit inside the border stroke. Both
 * methods read the same appearance params and act on the one TextView created with the element.
 */
package io.bidmachine.rendering.internal.adform.label

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import io.bidmachine.rendering.Repository
import io.bidmachine.rendering.internal.ViewBinder
import io.bidmachine.rendering.internal.adform.AdElement
import io.bidmachine.rendering.internal.adform.AdElementCallback
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector
import io.bidmachine.rendering.internal.event.EventListener
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.util.dpToPx
import io.bidmachine.util.gradient.GradientDrawable

internal class TextAdElement(
    context: Context,
    owner: Any,
    rep: Repository,
    params: AdElementParams,
    callback: AdElementCallback,
    listener: EventListener,
    detector: BrokenCreativeDetector?,
) : AdElement(
    context,
    owner,
    rep,
    params,
    callback,
    listener,
    detector,
) {

    /**
     * Created once per element and returned by getTextView, so the styled and backgrounded view is
     * the one callers receive.
     */
    private val textView: TextView = TextView(context)

    override fun getTextView(): View? = textView

    override fun applyStyle() {
        val textInfo = getElementParams().getText()
        textView.text = textInfo

        getAppearanceParams().getStrokeColor()?.run {
            textView.setTextColor(toInt())
        }

        getAppearanceParams().getFontSize()?.run {
            // A size of zero or below is skipped and the view keeps its default; a value of 14 is
            // applied as 14 dp.
            if (this > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this)
            }
        }
        getAppearanceParams().getFontStyleType()?.run {
            textView.typeface = Typeface.create(Typeface.DEFAULT, typeface)
        }
        getAppearanceParams().getTextMaxLines()?.run {
            if (this > 0) {
                textView.maxLines = this
            }
        }
        getAppearanceParams().getTextLineSpacingPx(getContext())?.run {
            // The pixel spacing is truncated to whole pixels and added as extra space with a
            // multiplier of 1, so each line grows by only that amount.
            textView.setLineSpacing(toInt().toFloat(), 1f)
        }
        getAppearanceParams().getTextHorizontalGravity().run {
            // Vertical centring is always kept; only the horizontal part comes from the params.
            textView.gravity = Gravity.CENTER_VERTICAL or value
        }
        getAppearanceParams().getShadowColor()?.run {
            val color = toInt()
            // Radius and both offsets equal one dp in pixels, so the shadow sits one dp down and
            // right with a one dp blur.
            val delta = dpToPx(getContext(), 1f).toFloat()
            textView.setShadowLayer(delta, delta, delta, color)
        }
        textView.includeFontPadding = false

        // Called only after every style step, so the callback sees a fully styled view.
        callback.onViewReady(this)
    }

    override fun applyBackground(view: View, viewBinder: ViewBinder?) {
        val cornerRadius = getAppearanceParams()
            .getCornerRadiusPxOrDefault(getContext())
        val border = getAppearanceParams().getBorder(getContext())

        if (viewBinder != null) {
            viewBinder.bindBackground(getBinderTarget(), textView, cornerRadius, border)
        } else {
            textView.background = GradientDrawable().apply {
                setColor(getAppearanceParams().getBackgroundOrDefault())
                setCornerRadius(cornerRadius.toFloat())

                border?.also { b ->
                    setStroke(b.strokeWidthPx, b.strokeColor)
                    // Keeps the text inside the stroke, shifted up slightly.
                    val left = b.strokeWidthPx
                    // Example: with a 4 px stroke where 2 dp is 4 px, the padding is 4, 0, 4, 8.
                    val top = b.strokeWidthPx - dpToPx(getContext(), 2f)
                    val right = b.strokeWidthPx
                    val bottom = b.strokeWidthPx + dpToPx(getContext(), 2f)
                    textView.setPadding(left, top, right, bottom)
                }
            }
        }
    }

    companion object
}
