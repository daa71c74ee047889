/*
 * Re-issues one of three composable calls with a captured function, chosen by kind. invoke takes a
 * Composer and an ignored Int, passes the stored mask with bit 0 set, and always returns Unit.
 */
package androidx.compose.ui.platform

import androidx.activity.compose.ReportDrawnAfter
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.TestModifierUpdater
import androidx.compose.ui.layout.TestModifierUpdaterLayout
import kotlin.jvm.internal.Lambda

class ComposeActionLambda(
    val changed: Int,
    val kind: Int,
    val content: Function1<*, *>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = Unit.also {
        (p1 as Composer)
        when (kind) {
            0 -> {
                WindowFocusObserver(
                    content as (Boolean) -> Unit,
                    p1, changed or 0x1
                )
            }
            // Kinds 1 and 2 make the same call; content must be a suspend function.
            1 -> {
                ReportDrawnAfter(
                    content as suspend () -> Unit, p1, changed or 0x1
                )
            }
            2 -> {
                ReportDrawnAfter(
                    content as suspend () -> Unit, p1, changed or 1
                )
            }
            else -> {
                TestModifierUpdaterLayout(
                    content as (TestModifierUpdater) -> Unit,
                    p1, changed or 1
                )
            }
        }
    }
}
