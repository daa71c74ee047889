package app.header.lookup

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

/**
 * Resolved through header.inflatedStubView and returns null when that layout has no back button.
 */
internal class HeaderBackButtonLookup(private val header: UCSecondLayerHeader) : () -> UCImageView? {
    // Looked up inside the inflated header stub, not the header itself
    override fun invoke(): UCImageView? = header.inflatedStubView.findViewById(R.id.ucHeaderBackButton)
}
