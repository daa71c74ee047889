/*
 * Removes count child nodes starting at index through the applier after the shared argument check,
 * without touching the slot table.
 */
package app.compose.support

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import operations.OperationArguments

class RemoveNodesAction(private val index: Int, private val count: Int) :
    Function3<Applier<*>, SlotWriter, RememberManager, Unit> {

    override fun invoke(applier: Applier<*>, writer: SlotWriter, actions: RememberManager) {
        OperationArguments.check(applier, writer, actions)
        applier.remove(index, count)
    }
}
