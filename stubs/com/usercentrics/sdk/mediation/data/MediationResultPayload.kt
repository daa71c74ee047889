/*
 * Stand-in for the Usercentrics core SDK's consent mediation result, written for this project. The
 * stand-in mediates consent to no third-party SDK, so it never emits one.
 */
package com.usercentrics.sdk.mediation.data

import kotlinx.serialization.Serializable

/** The consent applied to each mediated SDK, by template id. */
@Serializable
data class MediationResultPayload(val applied: Map<String, Boolean>)
