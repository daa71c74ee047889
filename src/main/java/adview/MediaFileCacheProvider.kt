package adview

import io.bidmachine.rendering.Rendering
import io.bidmachine.util.cache.MediaFileCacheManager

/** Supplies the media file cache manager from the rendering module's provider, if one is set. */
class MediaFileCacheProvider : () -> MediaFileCacheManager? {
    /**
     * The provider is fetched anew on every call. The result is null when none is set.
     */
    override fun invoke(): MediaFileCacheManager? =
        Rendering.getMediaFileCacheManagerProvider()?.invoke()

    companion object {
        @JvmField
        val INSTANCE = MediaFileCacheProvider()
    }
}
