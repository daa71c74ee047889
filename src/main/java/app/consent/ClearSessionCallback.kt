/*
 * Runs after a user session is cleared: logs success, reads the SDK's current ready status and
 * passes it to onReady.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsSDKImpl

class ClearSessionCallback(private val sdk: UsercentricsSDKImpl, private val onReady: (UsercentricsReadyStatus) -> Unit) : () -> Unit {

    override fun invoke() {
        sdk.a_5.logger.debug("Clear User Session finished with success")
        val readyStatus = sdk.readyStatus()
        onReady(readyStatus)
    }
}
