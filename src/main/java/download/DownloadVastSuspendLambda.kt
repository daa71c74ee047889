/*
 * Runs a DownloadVastVideoTask as a coroutine and routes its outcome to the task's success or
 * failure callbacks.
 */
package download

import android.net.Uri

import io.bidmachine.iab.vast.VastRequest
import io.bidmachine.nativead.tasks.DownloadVastVideoTask

import kotlinx.coroutines.withContext

// Kind 0 runs the task and yields its value, or null on failure; any other kind runs kind 0
// on the task's IO dispatcher and reports the downloaded video and request or the failure.
class DownloadVastSuspendLambda(
    private val task: DownloadVastVideoTask,
    private val kind: Int,
) {
    suspend fun invokeSuspend(): Any? {
        if (kind == 0) {
            val result = task.execute()
            return if (result.isFailure) null else result.getOrNull()
        } else {
            // The nested kind 0 run yields either null or a Pair with the video Uri first and the
            // VastRequest second. withContext suspends until that run finishes.
            val pair = withContext(task.e.io) {
                DownloadVastSuspendLambda(task, 0).invokeSuspend()
            } as Pair<*, *>?
            if (pair != null) {
                val uri = pair.first as Uri
                val vastRequest = pair.second as VastRequest
                task.sendSuccess(uri, vastRequest)
            } else {
                task.sendFail()
            }
            // The outcome is reported through the task rather than returned, so the caller only
            // ever sees Unit.
            return Unit
        }
    }
}
