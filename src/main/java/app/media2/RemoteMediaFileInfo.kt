/*
 * Describes a remote media file, and a size that is not given defaults to Long.MAX_VALUE.
 */
package app.media2

import kotlin.time.Duration

internal data class RemoteMediaFileInfo(
    val url: String,
    val pingTime: Duration,
    val contentType: String = "",
    val size: Long = Long.MAX_VALUE,
    val score: Double = 0.0,
)
