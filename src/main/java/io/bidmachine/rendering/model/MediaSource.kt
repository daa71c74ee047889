/*
 * Turns URL strings into a media source, dropping any that don't parse as HTTP URLs or turn out
 * blank; an empty result gives null.
 */
package io.bidmachine.rendering.model

import android.webkit.MimeTypeMap

fun List<String>.urlsToMediaSource(): MediaSource? {
    val urls = mapNotNull {
        it.asHttpUrlOrNull()?.toString()
    }.filter {
        it.isNotBlank()
    }
    if (urls.isEmpty()) {
        return null
    }

    // The first URL with an m3u8 extension, in any case, is streamed alone, and all other URLs are
    // ignored. A lookup that throws counts as not m3u8.
    val streamUrl = urls.firstOrNull { url ->
        runCatching {
            MimeTypeMap.getFileExtensionFromUrl(url).contentEquals("m3u8", true)
        }.getOrDefault(false)
    }

    return if (streamUrl != null) {
        UrlMediaSource(
            url = streamUrl,
            deliveryType = MediaSource.DeliveryType.STREAM
        )
    } else {
        // Without a stream URL, every remaining URL goes into one preload source.
        UrlMediaSource(
            urls = urls,
            deliveryType = MediaSource.DeliveryType.PRELOAD
        )
    }
}
