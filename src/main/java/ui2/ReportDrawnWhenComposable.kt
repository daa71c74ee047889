/*
 * Replays a ReportDrawnWhen call with the captured predicate as a (Composer, Int) lambda, and both
 * kinds make exactly the same call.
 */
package ui2

import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ReportDrawnWhenComposable(
    private val predicate: () -> Boolean,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignored: Int) {
        when (kind) {
            // The incoming int is ignored, and changed gets its lowest bit set, so 0b10 becomes
            // 0b11.
            0 -> ReportDrawnWhen(
                predicate = predicate,
                composer as Composer,
                changed or 0b1,
            )

            else -> ReportDrawnWhen(
                predicate = predicate,
                composer as Composer,
                changed or 0b1,
            )
        }
    }
}
