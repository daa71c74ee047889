package io.bidmachine

/**
 * Tells the given callback that the ad process expired.
 */
object n_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processExpired()
    }
}
