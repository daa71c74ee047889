/*
 * Suspends while the cache manager runs cleanup with the given configuration.
 */
package app.media2

import io.bidmachine.util.cache.MediaFileCacheManager

suspend fun MediaFileCacheManager.runCleanup(configuration: MediaFileCacheManager.Configuration) {
    cleanup(configuration)
}
