/*
 * Wraps one image request as a suspending function of a coroutine scope; invoking it ignores the
 * scope and passes the request to the loader's executeMain. Type 0 runs it with type 0 and logs
 * errors, while any other value runs it with type 1.
 */
package app.imageload

import coil.RealImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.util.log
import kotlinx.coroutines.CoroutineScope

/** Runs [request] on [imageLoader]; type 0 also logs failed results. */
class ExecuteRequestLambda(
    private val imageLoader: RealImageLoader,
    private val request: ImageRequest,
    private val type: Int,
) : suspend (CoroutineScope) -> ImageResult {

    override suspend fun invoke(scope: CoroutineScope): ImageResult {
        return when (type) {
            0 -> executeLogged()
            else -> execute()
        }
    }

    private suspend fun executeLogged(): ImageResult {
        val result = imageLoader.executeMain(request, type = 0)
        // Only an ErrorResult is logged, and only when the loader has a logger; the result is
        // returned unchanged in every case.
        when (result) {
            is ErrorResult -> imageLoader.logger?.log("RealImageLoader", result.throwable)
        }
        return result
    }

    private suspend fun execute(): ImageResult {
        return imageLoader.executeMain(request, type = 1)
    }
}
