package io.bidmachine

/**
 * Tells the given callback that the ad process loaded successfully.
 */
object s_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processLoadSuccess()
    }
}
