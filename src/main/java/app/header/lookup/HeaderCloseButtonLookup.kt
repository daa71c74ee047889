/*
 * Finds the close button by id on each call. It searches the header's own view tree and gives null
 * when the button is absent.
 */
package app.header.lookup

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderCloseButtonLookup(private val header: UCSecondLayerHeader) : () -> UCImageView? {
    override fun invoke(): UCImageView? = header.findViewById(R.id.ucHeaderCloseButton)
}
