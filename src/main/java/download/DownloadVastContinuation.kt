/*
 * Calls the VAST task's execute as one suspend step and returns its result unchanged.
 */
package download

import io.bidmachine.nativead.tasks.DownloadVastVideoTask

class DownloadVastContinuation(private val task: DownloadVastVideoTask) {
    suspend fun invokeSuspend(): Any? = task.execute()
}
