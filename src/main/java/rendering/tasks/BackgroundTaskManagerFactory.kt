/*
 * A zero-argument function object that builds a new BackgroundHandlerTaskManager on every call,
 * shared through one companion instance.
 */
package rendering.tasks

import io.bidmachine.util.taskmanager.handler.BackgroundHandlerTaskManager

internal class BackgroundTaskManagerFactory : () -> BackgroundHandlerTaskManager {

    override fun invoke(): BackgroundHandlerTaskManager {
        return BackgroundHandlerTaskManager()
    }

    companion object {
        val instance = BackgroundTaskManagerFactory()
    }
}
