/*
 * Packages a BackHandler call and its captured arguments as a (Composer, Int) lambda, so the call
 * can be made again later with the same enabled flag, onBack callback and change masks.
 */
package ui2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class BackHandlerComposable(
    private val enabled: Boolean,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val defaultsChanged: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignored: Int) {
        // The incoming int is ignored and the captured changed mask is reused with its lowest bit
        // forced on, so 0b100 becomes 0b101.
        BackHandler(
            enabled = enabled,
            onBack = onBack,
            composer as Composer,
            changed or 0b1,
            defaultsChanged,
        )
    }
}
