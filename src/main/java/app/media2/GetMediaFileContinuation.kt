/*
 * Exposes a suspending lambda that asks a cache manager for one media file by URL.
 */
package app.media2

import io.bidmachine.util.cache.MediaFileCacheManager

val mediaFileRequest: suspend (MediaFileCacheManager, url: String) -> Any?
    get() {
        return { m, url ->
            val result = m.getMediaFile(url)
            result
        }
    }
