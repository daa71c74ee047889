package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.UpdatedConsentPayload
import kotlinx.serialization.Serializable

/** Serializable copy of a consent update, with each consent as an UnrealServiceConsent. */
@Serializable
data class UnrealUpdatedConsentPayload(
    val consents: List<UnrealServiceConsent>,
    val controllerId: String,
    val tcString: String,
    val uspString: String
) {
    constructor(payload: UpdatedConsentPayload) : this(
        payload.consents.map { UnrealServiceConsent(it) },
        payload.controllerId,
        payload.tcString,
        payload.uspString
    )
}
