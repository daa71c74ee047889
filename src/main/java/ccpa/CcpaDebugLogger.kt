/*
 * Forwards each message string it receives to the debug method of ccpa.b.
 */
package ccpa

import com.usercentrics.sdk.services.ccpa.Ccpa

class CcpaDebugLogger(@JvmField val ccpa: Ccpa) : Function1<String, Unit> {
    override fun invoke(message: String) {
        ccpa.b.debug(message)
    }
}
