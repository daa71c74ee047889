/*
 * Stand-in for the DraraTix ad network SDK's entry point (an ad service: not served, no ad server
 * here), written for this project from the calls of com.draratix.android.DraraTixMaxAdapter.
 * initialize posts its result to the main looper: it succeeds for any non-blank distributor id.
 * getPlacement gives a new Placement for the id. The distributor id, mediation provider and consent
 * status it is given are recorded in DraraTixStandIn.
 */
package com.draratix.android.sdk.core

import android.content.Context
import com.draratix.android.sdk.consent.ConsentStatus
import com.draratix.android.sdk.placement.Placement

object DraraTix {

    fun setMediationProvider(name: String, mediationVersion: String, adapterVersion: String) {
        DraraTixStandIn.mediationProvider = "$name $mediationVersion $adapterVersion"
    }

    fun setConsentStatus(status: ConsentStatus) {
        DraraTixStandIn.consentStatus = status
    }

    fun initialize(context: Context, distributorId: String, listener: DraraTixIf.DraraTixInitializationListener) {
        DraraTixStandIn.distributorId = distributorId
        DraraTixStandIn.post {
            val valid = distributorId.isNotBlank()
            listener.onInitialized(InitResult(valid, if (valid) null else "distributorId is blank"))
        }
    }

    fun getPlacement(placementId: String): Placement = Placement(placementId)
}

interface DraraTixIf {
    fun interface DraraTixInitializationListener {
        fun onInitialized(result: InitResult)
    }
}

class InitResult(val isSuccess: Boolean, val message: String?)
