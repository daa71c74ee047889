/*
 * Looks up the footer's ucFooterDivider view on each call, returning null when findViewById finds
 * no match.
 */
package app.ui.footer

import android.view.View
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterDividerProvider(
    @JvmField val footer: UCSecondLayerFooter,
) : () -> Any? {

    override fun invoke(): Any? {
        return footer.findViewById<View>(R.id.ucFooterDivider)
    }
}
