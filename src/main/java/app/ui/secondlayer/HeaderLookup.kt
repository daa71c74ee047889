/*
 * Gives a deferred way to fetch the header component from the second-layer view, and each call
 * runs a fresh findViewById against that view.
 */
package app.ui.secondlayer

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class HeaderLookup(val view: UCSecondLayerView) :
    Lambda<UCSecondLayerHeader>(0),
    Function0<UCSecondLayerHeader> {

    override fun invoke(): UCSecondLayerHeader = view.findViewById(R.id.ucHeader)
}
