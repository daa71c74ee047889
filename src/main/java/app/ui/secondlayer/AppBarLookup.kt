/*
 * Wraps a second-layer view in a zero-argument function that looks up its app bar by resource id
 * each time it is invoked.
 */
package app.ui.secondlayer

import com.google.android.material.appbar.AppBarLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AppBarLookup(val view: UCSecondLayerView) :
    Lambda<AppBarLayout>(0),
    Function0<AppBarLayout> {

    override fun invoke(): AppBarLayout = view.findViewById(R.id.ucAppBar)
}
