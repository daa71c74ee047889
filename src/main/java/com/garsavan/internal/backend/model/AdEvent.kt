/*
 * Adds the ad fields every AdEvent subtype must supply to BaseEvent; being sealed, its subtypes
 * must stay in this package and module.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
sealed class AdEvent : BaseEvent() {
    /**
     * Only adFormat is non-null; each other field may be null.
     */
    abstract val adSource: String?
    abstract val adFormat: String
    abstract val creativeId: String?
    abstract val adLoadId: String?
    abstract val cpmFloorAdUnitId: String?
    abstract val isHoldout: Boolean?
    abstract val mediationCountryCode: String?
    abstract val requestId: String?
    abstract val initOutcome: InitOutcome?
}
