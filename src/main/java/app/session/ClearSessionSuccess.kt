/*
 * Runs after a user session clear succeeds. It logs a debug message and then calls the callback
 * with the SDK's current ready status, so the log always comes before the callback.
 */
package app.session

import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.log.UsercentricsLogger

class ClearSessionSuccess(
    @JvmField val sdk: UsercentricsSDKImpl,
    @JvmField val callback: (Any?) -> Unit,
) : () -> Unit {

    override fun invoke() {
        UsercentricsLogger.DefaultImpls.`debug$default`(
            sdk.a_5.getLogger(),
            "Clear User Session finished with success",
            null,
            2,
            null,
        )
        callback(sdk.`readyStatus$usercentrics_release`())
    }
}
