package io.bidmachine

/**
 * Tells the given callback that the ad process filled an ad.
 */
object o_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processFillAd()
    }
}
