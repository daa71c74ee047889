package io.bidmachine

/**
 * Tells the given callback that the ad process shown event occurred.
 */
object t_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processShown()
    }
}
