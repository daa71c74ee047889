/*
 * Creates the first layer's scroll container: a NestedScrollView with a fixed resource id whose
 * content is stretched to fill its viewport.
 */
package ui.firstlayer.lambda

import android.content.Context
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView

class ScrollContainerFactory(
    val context: Context,
    val view: UCFirstLayerView
) : () -> NestedScrollView {

    override fun invoke(): NestedScrollView {
        return NestedScrollView(context).apply {
            id = R.id.ucBannerFirstLayerScrollContainer
            // This sets the vertical orientation of the first-layer view itself, not of the new
            // scroll view.
            view.orientation = LinearLayout.VERTICAL
            isFillViewport = true
        }
    }
}
