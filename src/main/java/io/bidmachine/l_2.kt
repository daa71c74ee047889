package io.bidmachine

/**
 * Tells the given callback that the ad process closed.
 */
object l_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processClosed()
    }
}
