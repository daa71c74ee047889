/*
 * Handles a consent mediation outcome by me: 0 posts the payload to the main dispatcher inside
 * DispatchLambda; any other value treats the argument as a Throwable and logs it.
 */
package app.consent

import app.support.DispatchLambda
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.mediation.data.MediationResultPayload

class MediationResultHandler(private val sdk: UsercentricsSDKImpl, private val me: Int) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        when (me) {
            0 -> {
                val payload = arg as MediationResultPayload
                sdk.a_5.dispatcher.dispatchMain(DispatchLambda(payload, 12))
            }
            else -> {
                arg as Throwable
                sdk.a_5.logger.error("Consent mediation failed", arg)
            }
        }
    }
}
