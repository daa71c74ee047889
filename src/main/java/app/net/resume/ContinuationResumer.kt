/*
 * Finishes a suspended request from a callback: kind 0 casts the value to Throwable and resumes
 * with that exception, and any other kind casts it to HttpResponse and resumes normally. Both skip
 * an inactive continuation, so a late or second callback is ignored instead of throwing
 * IllegalStateException.
 */
package app.net.resume

import com.usercentrics.sdk.domain.api.http.HttpResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Completes a pending request continuation with a failure (kind 0) or a response.
class ContinuationResumer(
    @JvmField val continuation: CancellableContinuation<Any>,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val throwable = value as Throwable
                if (continuation.isActive) {
                    continuation.resumeWithException(throwable)
                }
            }

            else -> {
                val response = value as HttpResponse
                if (continuation.isActive) {
                    continuation.resume(response)
                }
            }
        }
    }
}
