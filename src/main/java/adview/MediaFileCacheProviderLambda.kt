/*
 * Looks up Rendering's cache-manager provider on every call, so a missing provider gives null. The
 * one shared INSTANCE is the only copy used.
 */
package adview

import io.bidmachine.rendering.Rendering
import io.bidmachine.util.cache.MediaFileCacheManager

internal class MediaFileCacheProviderLambda : () -> MediaFileCacheManager? {

    override fun invoke(): MediaFileCacheManager? {
        val provider = Rendering.getMediaFileCacheManagerProvider()
        return if (provider != null) provider.invoke() else null
    }

    companion object {
        val INSTANCE = MediaFileCacheProviderLambda()
    }
}
