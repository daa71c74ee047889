/*
 * Calling this function object searches the given view's hierarchy for the content ViewPager by
 * resource id, and it searches again on every call.
 */
package app.ui.secondlayer

import androidx.viewpager.widget.ViewPager
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ContentViewPagerLookup(val view: UCSecondLayerView) :
    Lambda<ViewPager>(0),
    Function0<ViewPager> {

    override fun invoke(): ViewPager = view.findViewById(R.id.ucContentViewPager)
}
