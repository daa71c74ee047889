/*
 * Looks up the header's content divider by id on each call, and gives null when the header holds
 * no such view.
 */
package app.header.lookup

import android.view.View
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderContentDividerLookup(private val header: UCSecondLayerHeader) : () -> View? {
    override fun invoke(): View? = header.findViewById(R.id.ucHeaderContentDivider)
}
