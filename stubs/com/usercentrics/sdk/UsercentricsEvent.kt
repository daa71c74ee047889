/*
 * Stand-in for the Usercentrics core SDK's events (UsercentricsEvent and the consent update
 * payload), written for this project. The stand-in SDK emits an update after each saved choice.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.mediation.data.MediationResultPayload
import java.util.concurrent.CopyOnWriteArrayList

class UpdatedConsentPayload(
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
    val tcString: String,
    val uspString: String
)

object UsercentricsEvent {
    val updatedConsentEvent = UsercentricsEventSource<UpdatedConsentPayload>()
    val mediationConsentEvent = UsercentricsEventSource<MediationResultPayload>()

    fun onConsentUpdated(callback: (UpdatedConsentPayload) -> Unit) = updatedConsentEvent.subscribe(callback)

    fun onConsentMediation(callback: (MediationResultPayload) -> Unit) = mediationConsentEvent.subscribe(callback)
}

class UsercentricsEventSource<T> {
    private val callbacks = CopyOnWriteArrayList<(T) -> Unit>()

    fun subscribe(callback: (T) -> Unit) {
        callbacks += callback
    }

    fun emit(value: T) = callbacks.forEach { it(value) }

    /** Drops every subscriber. */
    fun tearDown() = callbacks.clear()
}
