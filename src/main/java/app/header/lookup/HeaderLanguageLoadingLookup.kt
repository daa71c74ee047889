package app.header.lookup

import android.widget.ProgressBar
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

/**
 * Public, unlike most sibling lookups, and searches inflatedStubView for the progress bar.
 */
class HeaderLanguageLoadingLookup(private val header: UCSecondLayerHeader) :
    () -> ProgressBar? {
    // Looked up inside the inflated header stub, not the header itself
    override fun invoke(): ProgressBar? = header.inflatedStubView.findViewById(R.id.ucHeaderLanguageLoading)
}
