/*
 * Receives the outcome of an asynchronous SDK call, casts it to the type that me selects, and
 * posts a task wrapping it and onResponse through dispatchMain. The casts are unchecked against
 * me, so a mismatched argument throws ClassCastException on the calling thread.
 */
package app.consent

import app.banner.SwitchLambda
import app.cache.ViewEventCallback
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class DispatchCallback(private val sdk: UsercentricsSDKImpl, private val onResponse: (Any?) -> Unit, private val me: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (me) {
            2 -> {
                arg as Throwable
                sdk.a_5.dispatcher.dispatchMain(ViewEventCallback(8, arg, sdk, onResponse))
            }
            3 -> {
                arg as TCFData
                sdk.a_5.dispatcher.dispatchMain(SwitchLambda(21, onResponse, arg))
            }
            0 -> {
                arg as Throwable
                sdk.a_5.dispatcher.dispatchMain(SwitchLambda(20, onResponse, arg))
            }
            1 -> {
                // Mode 1 carries no data; ClearSessionCallback reads the ready status itself when
                // it runs.
                arg as Unit
                sdk.a_5.dispatcher.dispatchMain(ClearSessionCallback(sdk, onResponse))
            }
            else -> {
                // Any me outside 0 to 3 expects a UsercentricsException.
                arg as UsercentricsException
                sdk.a_5.dispatcher.dispatchMain(ViewEventCallback(10, arg, sdk, onResponse))
            }
        }
    }
}
