/*
 * Returns the first-layer cards' vertical margin as a pixel offset from the view's dimension
 * resources.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView

class CardsVerticalMarginLambda(val view: UCFirstLayerView) : () -> Int {

    override fun invoke(): Int {
        return view.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerCardsVerticalMargin)
    }
}
