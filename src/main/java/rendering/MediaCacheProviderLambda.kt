/*
 * Exposes the globally registered media file cache manager provider as a no-argument function,
 * shared through a single instance.
 */
package rendering

import io.bidmachine.rendering.Rendering
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MediaCacheProviderLambda(
    arity: Int,
) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        // Yields null when no provider is registered, rather than failing.
        return Rendering.getMediaFileCacheManagerProvider()?.invoke()
    }

    companion object {
        @JvmField
        val instance: MediaCacheProviderLambda = MediaCacheProviderLambda(0)
    }
}
