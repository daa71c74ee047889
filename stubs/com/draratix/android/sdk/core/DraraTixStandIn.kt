/*
 * The DraraTix stand-in's control, written for this project (not a DraraTix class). Tests and the
 * example name the placements the network refuses: their loads report no ad available. It records
 * what the adapter hands the network (distributor id, mediation provider, consent status). Nothing
 * here is a server answer: every value is what the caller put in.
 */
package com.draratix.android.sdk.core

import android.os.Handler
import android.os.Looper
import com.draratix.android.sdk.consent.ConsentStatus
import java.util.concurrent.ConcurrentHashMap

object DraraTixStandIn {

    private val refused = ConcurrentHashMap.newKeySet<String>()

    @Volatile var distributorId: String? = null
        internal set
    @Volatile var mediationProvider: String? = null
        internal set
    @Volatile var consentStatus: ConsentStatus? = null
        internal set

    /** Every later load of this placement (fullscreen or banner) reports that no ad is available. */
    fun refuse(placementId: String) {
        refused += placementId
    }

    internal fun fills(placementId: String) = placementId !in refused

    /** The network answers asynchronously, on the main looper. */
    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
