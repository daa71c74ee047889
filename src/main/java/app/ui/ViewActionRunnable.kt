/*
 * Runs one of two actions on the held UCImageView: methodId 0 applies a focus-ring foreground, and
 * any other value passes the view to UCSecondLayerHeader.j.
 */
package app.ui

import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

// Runnable acting on a UCImageView; methodId selects the action.
class ViewActionRunnable(
    private val view: UCImageView,
    private val methodId: Int,
    ) : Runnable {

    override fun run() {
        when (methodId) {
0 -> { com.usercentrics.sdk.ui.accessibility.applyFocusRingForeground(view) }
else -> { UCSecondLayerHeader.j(view) }
    }
    }
}
