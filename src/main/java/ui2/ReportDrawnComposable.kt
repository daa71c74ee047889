/*
 * Replays a ReportDrawn call as a (Composer, Int) lambda; the incoming int is ignored and changed
 * has its lowest bit forced on.
 */
package ui2

import androidx.activity.compose.ReportDrawn
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ReportDrawnComposable(
    private val changed: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignored: Int) {
        ReportDrawn(composer as Composer, changed or 0b1)
    }
}
