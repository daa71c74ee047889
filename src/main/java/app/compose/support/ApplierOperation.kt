/*
 * Defines fixed slot-table edits as shared singleton operations, each run with an applier, a slot
 * writer and a remember manager; the opcode alone selects which writer call is made.
 */
package app.compose.support

import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.removeCurrentGroup
import operations.OperationArguments

class ApplierOperation(private val opcode: Int) :
    Function3<Applier<*>, SlotWriter, RememberManager, Unit> {

    companion object {

        val INSERT_MOVABLE = ApplierOperation(0)

        val END_GROUP = ApplierOperation(1)

        val REMOVE_GROUP = ApplierOperation(2)

        val RESET = ApplierOperation(3)

        val SKIP_TO_GROUP_END = ApplierOperation(4)

        val ENSURE_STARTED = ApplierOperation(5)
    }

    override fun invoke(applier: Applier<*>, writer: SlotWriter, actions: RememberManager) {
        when (opcode) {
            0 -> {
                // After the argument check, the applier is moved to the parent of the writer's
                // current position before the group is closed.
                OperationArguments.check(applier, writer, actions)
                ComposerImpl.positionToParentOf(writer, applier, 0)
                writer.endGroup()
            }
            1 -> {
                writer.endGroup()
            }
            2 -> {
                // The remember manager is passed so the removal can report remembered values in
                // the group.
                writer.removeCurrentGroup(actions)
            }
            3 -> {
                writer.reset()
            }
            4 -> {
                writer.skipToGroupEnd()
            }
            else -> {
                // Every opcode above 4 lands here, and ensureStarted is given group index 0.
                writer.ensureStarted(0)
            }
        }
    }
}
