/*
 * Suspending lambda that passes a one-element URL list to the manager's internal media-file
 * lookup.
 */
package app.media2

import io.bidmachine.util.cache.MediaFileCacheManager

val mediaFileRequestInternal: suspend (MediaFileCacheManager, url: String) -> Any?
    get() {
        return { m, url ->
            val result = m.getMediaFileInternal(listOf(url))
            result
        }
    }
