/*
 * Finds the header's title text view by id on each call. It searches the header itself and gives
 * null when the view is absent.
 */
package app.header.lookup

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderTitleLookup(private val header: UCSecondLayerHeader) : () -> UCTextView? {
    override fun invoke(): UCTextView? = header.findViewById(R.id.ucHeaderTitle)
}
