/*
 * Looks up the footer's ucFooterButtonsContainer LinearLayout on each call, returning null when
 * findViewById finds no such view.
 */
package app.ui.footer

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterButtonsProvider(
    @JvmField val footer: UCSecondLayerFooter,
) : () -> Any? {

    override fun invoke(): Any? {
        return footer.findViewById<LinearLayout>(R.id.ucFooterButtonsContainer)
    }
}
