package io.bidmachine

/**
 * Tells the given callback that the ad process was destroyed.
 */
object m_2 : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        callback.processDestroy()
    }
}
