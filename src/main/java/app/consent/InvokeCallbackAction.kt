/*
 * Calls invokeCallback on the shared UsercentricsInternal instance when invoked.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsInternal

object InvokeCallbackAction : () -> Any? {

    override fun invoke() {
        UsercentricsInternal.a_5.invokeCallback()
    }
}
