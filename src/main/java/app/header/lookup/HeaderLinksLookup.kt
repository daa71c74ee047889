/*
 * Finds the view group holding the header's links by id on each call, and gives null if none is
 * present.
 */
package app.header.lookup

import android.view.ViewGroup
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

internal class HeaderLinksLookup(private val header: UCSecondLayerHeader) : () -> ViewGroup? {
    override fun invoke(): ViewGroup? = header.findViewById(R.id.ucHeaderLinks)
}
