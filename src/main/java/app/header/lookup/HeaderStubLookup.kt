/*
 * Finds the header's view stub by id on each call. It searches the header itself and gives null if
 * no stub is found.
 */
package app.header.lookup

import android.view.ViewStub
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

class HeaderStubLookup(private val header: UCSecondLayerHeader) : () -> ViewStub? {
    override fun invoke(): ViewStub? = header.findViewById(R.id.ucHeaderStub)
}
