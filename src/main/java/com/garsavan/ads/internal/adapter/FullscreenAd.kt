/*
 * Defines the ad instance that the manager creates, loads, ranks and shows. Bid floors and the
 * consent snapshot are set before loadAd, and the outcome is read back through isReady, the error
 * messages and the ShowEvent flow.
 */
package com.garsavan.ads.internal.adapter

import android.app.Activity
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.ConsentSnapshot
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface FullscreenAd : GarsavanAdInternal {
    fun setExtraParameter(key: String, value: String?)
    fun setLocalExtraParameter(key: String, value: Any?)
    fun updateBidFloor(bidFloor: Double, overrideBidFloor: Double?)
    fun showAd(activity: Activity, placementId: String?, customData: String?): SharedFlow<ShowEvent>
    fun destroy()
    val isReady: Boolean
    var bidFloor: Double
    override val overrideBidFloor: Double?
    val isFallback: Boolean
    val loadErrorMsg: String?
    val showErrorMsg: String?
    suspend fun loadAd(adLoadId: String, requestId: String): Boolean
    /**
     * Consent snapshot used by this instance's load requests.
     */
    var consentSnapshot: ConsentSnapshot
    /**
     * Number of times this ad has been invalidated.
     */
    val invalidationCount: StateFlow<Int>
}
