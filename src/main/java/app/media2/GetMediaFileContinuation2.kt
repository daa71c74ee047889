/*
 * Suspending lambda that wraps the single URL in a list before requesting the media file.
 */
package app.media2

import io.bidmachine.util.cache.MediaFileCacheManager

val mediaFileRequestBackup: suspend (MediaFileCacheManager, url: String) -> Any?
    get() {
        return { m, url ->
            val result = m.getMediaFile(listOf(url))
            result
        }
    }
