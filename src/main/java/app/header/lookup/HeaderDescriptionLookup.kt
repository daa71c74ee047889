/*
 * Finds the header's description text view by id on each call. It searches the header itself and
 * gives null if the view is missing.
 */
package app.header.lookup

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderDescriptionLookup(private val header: UCSecondLayerHeader) : () -> UCTextView? {
    override fun invoke(): UCTextView? = header.findViewById(R.id.ucHeaderDescription)
}
