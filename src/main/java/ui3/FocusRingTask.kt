/*
 * Runs one of two focus-ring actions on an image view when executed; kind 0 applies the focus ring
 * foreground and any other kind calls the header helper.
 */
package ui3

import com.usercentrics.sdk.ui.accessibility.applyFocusRingForeground
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

class FocusRingTask(
    @JvmField val view: UCImageView,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> applyFocusRingForeground(view)
            else -> UCSecondLayerHeader.j(view)
        }
    }
}
