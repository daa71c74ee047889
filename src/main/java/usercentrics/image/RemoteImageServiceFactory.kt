/*
 * Supplies a new UCRemoteImageServiceImpl on every call. Both kinds build the same service, so
 * kind only tells the two shared instances apart.
 */
package usercentrics.image

import com.usercentrics.sdk.ui.image.UCRemoteImageServiceImpl

internal class RemoteImageServiceFactory(private val kind: Int) : () -> Any {
    override operator fun invoke(): Any =
        when (kind) {
            0 -> UCRemoteImageServiceImpl()
            else -> UCRemoteImageServiceImpl()
        }

    companion object {
        val DEFAULT_FACTORY = RemoteImageServiceFactory(0)
        val FALLBACK_FACTORY = RemoteImageServiceFactory(1)
    }
}
