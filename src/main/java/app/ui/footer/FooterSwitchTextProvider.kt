/*
 * Looks up the footer's ucFooterSwitchText UCTextView on each call, returning null when
 * findViewById finds no such view.
 */
package app.ui.footer

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterSwitchTextProvider(
    @JvmField val footer: UCSecondLayerFooter,
) : () -> Any? {

    override fun invoke(): Any? {
        return footer.findViewById<UCTextView>(R.id.ucFooterSwitchText)
    }
}
