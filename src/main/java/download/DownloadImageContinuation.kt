/*
 * Calls the image task's execute as one suspend step and returns its result unchanged.
 */
package download

import io.bidmachine.nativead.tasks.DownloadImageTask

class DownloadImageContinuation(private val task: DownloadImageTask) {
    suspend fun invokeSuspend(): Any? = task.execute()
}
