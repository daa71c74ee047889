/*
 * Calls the video task's execute as one suspend step and returns its result unchanged.
 */
package download

import io.bidmachine.nativead.tasks.DownloadVideoTask

class DownloadVideoContinuation(private val task: DownloadVideoTask) {
    suspend fun invokeSuspend(): Any? = task.execute()
}
