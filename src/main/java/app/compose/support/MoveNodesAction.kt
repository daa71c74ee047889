/*
 * Moves size child nodes from index from to index to through the applier after the shared argument
 * check, leaving the slot table as it is.
 */
package app.compose.support

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import operations.OperationArguments

class MoveNodesAction(private val from: Int, private val to: Int, private val size: Int) :
    Function3<Applier<*>, SlotWriter, RememberManager, Unit> {

    override fun invoke(applier: Applier<*>, writer: SlotWriter, actions: RememberManager) {
        OperationArguments.check(applier, writer, actions)
        applier.move(from, to, size)
    }
}
