/*
 * Wraps a second-layer view in a function that finds its toolbar by resource id whenever it is
 * called.
 */
package app.ui.secondlayer

import androidx.appcompat.widget.Toolbar
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ToolbarLookup(val view: UCSecondLayerView) :
    Lambda<Toolbar>(0),
    Function0<Toolbar> {

    override fun invoke(): Toolbar = view.findViewById(R.id.ucToolbar)
}
