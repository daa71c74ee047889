@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter

// Slot table edits applied by the composer: kind 2 advances, kind 3 moves the applier up, others move a group.
internal class SlotChangeLambda(
    private val count: Int,
    private val kind: Int
) : (Applier<*>, SlotWriter, RememberManager) -> Unit {
    override fun invoke(applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        when (kind) {
            // Skips count slots in the writer.
            2 -> slots.advanceBy(count)
            // Climbs count levels in the applier, so count 0 does nothing.
            3 -> repeat(count) { applier.up() }
            else -> slots.moveGroup(count)
        }
    }
}
