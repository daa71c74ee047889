package io.bidmachine

/**
 * Tells the given callback that the ad process finished.
 */
object p_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processFinished()
    }
}
