/*
 * Initializes the SDK online inside a coroutine, bracketed by the etag cache's offline staging,
 * and reports success or failure to UsercentricsInternal.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsInternal
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.errors.InitializationCancelledCancellationException
import com.usercentrics.sdk.v2.etag.cache.IEtagCacheStorage
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.job

class OnlineInitCoroutine(private val storage: IEtagCacheStorage,
                          private val sdk: UsercentricsSDK,
                          private val timeoutMillis: Long) {

    suspend fun run() {
        // Staging is saved first and removed only after success, so a failed or cancelled run
        // leaves it in place.
        storage.saveOfflineStaging()
        val result = sdk.initialize(false)
        // Cancellation is checked after initialize returns, because a successful result can still
        // come back to a job already cancelled.
        val isJobCanceled = coroutineContext.job.isCancelled

        if (result.isSuccess && !isJobCanceled) {
            UsercentricsInternal.finishInitialization(Result.success(sdk))
            storage.removeOfflineStaging()
        } else {
            // A success reaching this branch means the job was cancelled, so it is reported as a
            // cancellation rather than a finished initialization.
            val throwable = if (result.isSuccess && isJobCanceled) {
                InitializationCancelledCancellationException("job was cancelled after a successful online initialization")
            } else {
                UsercentricsInternal.wrapAsUsercentricsException(result.exceptionOrNull())
            }

            UsercentricsInternal.onFailureInitializingSDKOnline(sdk, UsercentricsInternal.wrapAsInitializationException(throwable, timeoutMillis))
        }
    }
}
