/*
 * Logs a debug line when a session restore succeeds, then passes the SDK's current readyStatus()
 * to the callback.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsSDKImpl

class RestoreSessionFinishedLambda(
    private val sdk: UsercentricsSDKImpl,
    private val callback: (UsercentricsReadyStatus) -> Unit,
) : () -> Unit {

    override fun invoke() {
        sdk.a_5.logger.debug("Restore User Session finished with success")
        callback(sdk.readyStatus())
    }
}
