/*
 * Looks up the footer's ucFooterSwitch UCToggle on each call, returning null when findViewById
 * finds no such view.
 */
package app.ui.footer

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterSwitchProvider(
    @JvmField val footer: UCSecondLayerFooter,
) : () -> Any? {

    override fun invoke(): Any? {
        return footer.findViewById<UCToggle>(R.id.ucFooterSwitch)
    }
}
