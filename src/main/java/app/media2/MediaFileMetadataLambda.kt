package app.media2

import io.bidmachine.util.cache.MediaFileCacheManager

// source 0 loads the media file, 1 reads metadata of the cached resource file, else metadata by url
suspend fun MediaFileCacheManager.mediaFileMetadata(source: Int, url: String): Any? {
    return when (source) {
        0 -> getMediaFile(listOf(url))
        // A null cache file yields null without reading any metadata.
        1 -> getResourceCacheFile(url)?.let { getMediaFileMetadata(it) }
        else -> getMediaFileMetadata(url)
    }
}
