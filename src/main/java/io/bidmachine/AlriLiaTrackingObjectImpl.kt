/*
 * Forwards an engaged-click report to the ad callback as a one-entry map under
 * engaged_click_context. Reports whose conversion to a protobuf value fails are dropped.
 */
package io.bidmachine

import io.bidmachine.rendering.model.alrilia.AlriLiaReport
import io.bidmachine.rendering.model.alrilia.AlriLiaTrackingObject
import io.bidmachine.unified.UnifiedAdCallback

internal class AlriLiaTrackingObjectImpl(
    private val unifiedAdCallback: UnifiedAdCallback,
) : AlriLiaTrackingObject {

    override fun reportAlriLia(alriLiaReport: AlriLiaReport) {
        val contextValue = alriLiaReport.toContextValue() ?: return
        unifiedAdCallback.onAlriLia(
            mapOf(
                "engaged_click_context" to contextValue,
            )
        )
    }
}
