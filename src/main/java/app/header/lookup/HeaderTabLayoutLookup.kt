/*
 * Finds the header's Material tab layout by id on each call. It searches the header's own views
 * and gives null if none is found.
 */
package app.header.lookup

import com.google.android.material.tabs.TabLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderTabLayoutLookup(private val header: UCSecondLayerHeader) : () -> TabLayout? {
    override fun invoke(): TabLayout? = header.findViewById(R.id.ucHeaderTabLayout)
}
