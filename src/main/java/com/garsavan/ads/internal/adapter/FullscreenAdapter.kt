/*
 * Describes a per-mediation entry point that the SDK drives by ad format.
 * configureMediationSettings supplies backend settings and registered ad units. loadTrial and
 * loadHoldout produce loaded ads and report each attempt through the trackAdSequentialCall
 * callback, while show and notifyShown cover display.
 */
package com.garsavan.ads.internal.adapter

import android.app.Activity
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.model.AdUnit
import com.garsavan.internal.backend.model.AdUnitsRegistered
import com.garsavan.internal.backend.model.MediationSettings
import kotlinx.coroutines.flow.MutableSharedFlow

internal interface FullscreenAdapter {
    fun isReady(adFormatType: GarsavanAdFormatType, adUnitId: String?): Boolean
    fun setExtraParameter(adFormatType: GarsavanAdFormatType, adUnitId: String, key: String, value: String?)
    fun setLocalExtraParameter(adFormatType: GarsavanAdFormatType, adUnitId: String, key: String, value: Any?)
    suspend fun loadTrial(
        adFormatType: GarsavanAdFormatType,
        publisherAdUnitId: String?,
        trackAdSequentialCall: (GarsavanAdInternal, GarsavanAdFormatType, isHoldout: Boolean, errorMessage: String?) -> Unit,
        // Reports a load that was skipped because of a cooldown.
        trackCooldownSkip: (adUnitId: String, adFormat: String, requestId: String) -> Unit,
    ): FullscreenAd?
    suspend fun loadHoldout(
        adFormatType: GarsavanAdFormatType,
        adUnit: AdUnit,
        requestId: String,
        trackAdSequentialCall: (GarsavanAdInternal, GarsavanAdFormatType, isHoldout: Boolean, errorMessage: String?) -> Unit,
    ): kotlin.Result<GarsavanAdInternal>
    fun configureMediationSettings(mediationSettings: MediationSettings, registeredAdUnits: AdUnitsRegistered)
    fun show(
        adFormatType: GarsavanAdFormatType,
        activity: Activity,
        adUnitId: String?,
        placementId: String?,
        customData: String?
    ): ShowSession
    fun notifyShown(adFormatType: GarsavanAdFormatType)

    companion object {
        // One Exception instance shared by every caller of the companion.
        val noAdAvailableException = Exception("No ad available")
        // A MutableSharedFlow with no replay or buffer: emit suspends until every current
        // subscriber has taken the value, and later subscribers never see earlier values.
        val isAdShowingFlow = MutableSharedFlow<Boolean>()
    }
}
