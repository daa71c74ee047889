/*
 * Resumes a suspended HTTP call with either a failure or a response, depending on kind. Both
 * branches check isActive first, so a callback arriving after cancellation or after an earlier
 * resume is dropped instead of resuming twice.
 */
package app.consent.net

import com.usercentrics.sdk.domain.api.http.HttpResponse

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CancellableContinuation

// kind 0 resumes with the given failure, any other kind with the received response.
class ResumeContinuationCallback(
    val continuation: CancellableContinuation<HttpResponse>,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val continuation = this.continuation
        when (this.kind) {
            0 -> {
                // Here value must be a Throwable; any other type throws ClassCastException.
                val error = value as Throwable
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(error))
                }
            }

            else -> {
                val httpResponse = value as HttpResponse
                if (continuation.isActive) {
                    val resumed = Result.success(httpResponse)
                    continuation.resumeWith(resumed)
                }
            }
        }
    }
}
