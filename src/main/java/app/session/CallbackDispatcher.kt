/*
 * Forwards an SDK result to a caller's callback on the main dispatcher. The mode picks how the
 * incoming value is cast and which wrapper posts it: a Throwable in modes 0 and 2, TCFData in mode
 * 3, and a UsercentricsException in other modes. On the calling thread, nothing runs beyond the
 * cast and the post.
 */
package app.session

import app.coroutines.MultiActionLambda
import app.lambda.StateSwitchLambda
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class CallbackDispatcher(
    @JvmField val sdk: UsercentricsSDKImpl,
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val error = value as Throwable
                sdk.a_5.getDispatcher().dispatchMain(MultiActionLambda(7, callback, error))
            }
            1 -> {
                // Mode 1 ignores the incoming value, and the callback later receives the ready
                // status through ClearSessionSuccess.
                val sdk = sdk
                sdk.a_5.getDispatcher().dispatchMain(ClearSessionSuccess(sdk, callback))
            }
            2 -> {
                val error = value as Throwable
                sdk.a_5.getDispatcher().dispatchMain(
                    StateSwitchLambda(2, error, sdk, callback),
                )
            }
            3 -> {
                val data = value as TCFData
                sdk.a_5.getDispatcher().dispatchMain(MultiActionLambda(8, callback, data))
            }
            else -> {
                val error = value as UsercentricsException
                sdk.a_5.getDispatcher().dispatchMain(
                    StateSwitchLambda(4, error, sdk, callback),
                )
            }
        }
    }
}
