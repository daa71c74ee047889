/*
 * Looks up the media file cache manager anew on each call, through the provider Rendering returns,
 * and yields null when there is no provider.
 */
package rendering

import io.bidmachine.rendering.Rendering
import io.bidmachine.util.cache.MediaFileCacheManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object MediaFileCacheProvider : Lambda<MediaFileCacheManager?>(0), Function0<MediaFileCacheManager?> {

    override fun invoke(): MediaFileCacheManager? {
        return Rendering.getMediaFileCacheManagerProvider()?.invoke()
    }
}
