/*
 * Builds a new BackgroundHandlerTaskManager on every call, and the shared FACTORY instance holds
 * no state of its own, so it can be reused.
 */
package app.alrilia

import io.bidmachine.util.taskmanager.handler.BackgroundHandlerTaskManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TaskManagerFactory(arity: Int) :
    Lambda<BackgroundHandlerTaskManager>(arity),
    Function0<BackgroundHandlerTaskManager> {

    override fun invoke(): BackgroundHandlerTaskManager = BackgroundHandlerTaskManager()

    companion object {
        val FACTORY = TaskManagerFactory(0)
    }
}
