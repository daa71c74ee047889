/*
 * Runs after a user session restore succeeds. It logs a debug message and then passes the SDK's
 * current ready status to the callback, always in that order.
 */
package app.session

import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.log.UsercentricsLogger

class RestoreSessionSuccess(
    @JvmField val sdk: UsercentricsSDKImpl,
    @JvmField val callback: (Any?) -> Unit,
) : () -> Unit {

    override fun invoke() {
        UsercentricsLogger.DefaultImpls.`debug$default`(
            sdk.a_5.getLogger(),
            "Restore User Session finished with success",
            null,
            2,
            null,
        )
        callback(sdk.`readyStatus$usercentrics_release`())
    }
}
