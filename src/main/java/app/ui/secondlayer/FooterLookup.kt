/*
 * Gives a deferred way to fetch the footer component from the second-layer view, and each call
 * runs a fresh findViewById against that view.
 */
package app.ui.secondlayer

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FooterLookup(val view: UCSecondLayerView) :
    Lambda<UCSecondLayerFooter>(0),
    Function0<UCSecondLayerFooter> {

    override fun invoke(): UCSecondLayerFooter = view.findViewById(R.id.ucFooter)
}
