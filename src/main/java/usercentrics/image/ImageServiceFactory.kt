/*
 * Supplies a new UCRemoteImageServiceImpl on every invoke, so callers get fresh instances, not a
 * shared one.
 */
package usercentrics.image

import com.usercentrics.sdk.ui.image.UCRemoteImageServiceImpl

public class ImageServiceFactory(private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> UCRemoteImageServiceImpl()
        else -> UCRemoteImageServiceImpl()
    }

    public companion object {
        @JvmField
        public val PRIMARY: ImageServiceFactory = ImageServiceFactory(0)

        @JvmField
        public val SECONDARY: ImageServiceFactory = ImageServiceFactory(1)
    }
}
