/*
 * Runs a DownloadImageTask as a coroutine and routes its outcome to the task's success or failure
 * callbacks.
 */
package download

import android.net.Uri

import io.bidmachine.nativead.tasks.DownloadImageTask

import kotlinx.coroutines.withContext

// Kind 0 runs the task and yields its value, or null on failure; any other kind runs kind 0
// on the task's IO dispatcher and reports the downloaded path or the failure.
class DownloadImageSuspendLambda(
    private val task: DownloadImageTask,
    private val kind: Int,
) {
    suspend fun invokeSuspend(): Any? {
        if (kind == 0) {
            val result = task.execute()
            return if (result.isFailure) null else result.getOrNull()
        } else {
            // withContext suspends here until the nested kind 0 run finishes. A success whose
            // value is null also arrives as null and is therefore reported through sendFail.
            val uri = withContext(task.e.io) {
                DownloadImageSuspendLambda(task, 0).invokeSuspend()
            } as Uri?
            if (uri != null) task.sendPathSuccess(uri) else task.sendFail()
            return Unit
        }
    }
}
