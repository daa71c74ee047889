/*
 * Wraps each UpdatedConsentPayload in UnrealUpdatedConsentPayload, encodes that wrapper to JSON
 * with UsercentricsUnreal's parser and passes the string to sendOnConsentUpdatedMessage, and the
 * private constructor leaves the companion instance as the only one.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.unreal.data.UnrealUpdatedConsentPayload
import kotlinx.serialization.encodeToString

class ConsentUpdatedCallback private constructor(): (UpdatedConsentPayload) -> Unit {
    override fun invoke(payload: UpdatedConsentPayload) {
        UsercentricsUnreal.sendOnConsentUpdatedMessage(
            UsercentricsUnreal.jsonParser.json.encodeToString(UnrealUpdatedConsentPayload(payload))
        )
    }

    companion object {
        val instance = ConsentUpdatedCallback()
    }
}
