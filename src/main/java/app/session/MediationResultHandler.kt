/*
 * Handles the outcome of consent mediation. Mode 0 takes a MediationResultPayload and posts it to
 * the main dispatcher wrapped in i_2 with 23, and any other mode logs the Throwable as a mediation
 * failure.
 */
package app.session

import androidx.compose.ui.platform.i_2
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.mediation.data.MediationResultPayload

class MediationResultHandler(
    @JvmField val sdk: UsercentricsSDKImpl,
    @JvmField val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as MediationResultPayload
                sdk.a_5.getDispatcher().dispatchMain(i_2(result, 23))
            }
            else -> {
                val error = value as Throwable
                sdk.a_5.getLogger().error("Consent mediation failed", error)
            }
        }
    }
}
