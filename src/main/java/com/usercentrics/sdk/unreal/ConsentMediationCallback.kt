/*
 * Encodes each MediationResultPayload straight to JSON with the shared parser, with no Unreal
 * wrapper type, and sends it through sendOnConsentMediationMessage.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.mediation.data.MediationResultPayload
import kotlinx.serialization.encodeToString

class ConsentMediationCallback private constructor(): (MediationResultPayload) -> Unit {
    override fun invoke(result: MediationResultPayload) {
        UsercentricsUnreal.sendOnConsentMediationMessage(UsercentricsUnreal.jsonParser.json.encodeToString(result))
    }

    companion object {
        val instance = ConsentMediationCallback()
    }
}
