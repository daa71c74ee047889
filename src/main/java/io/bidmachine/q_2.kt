/*
 * Reports the stored error to a callback as a load failure when selector is 0, and as a show
 * failure for any other value.
 */
package io.bidmachine

import io.bidmachine.utils.BMError

class q_2(
    private val error: BMError,
    private val selector: Int,
) : (AdProcessCallback) -> Unit {

    override fun invoke(callback: AdProcessCallback) {
        when (selector) {
            0 -> callback.processLoadFail(error)
            else -> callback.processShowFail(error)
        }
    }
}
