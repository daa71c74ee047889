/*
 * Holds a serializable ad-click record as a subtype of AdEvent, with identifiers, ad details and
 * optional context. The "adClicked" serial name labels this subtype when encoded polymorphically,
 * and eventType carries the same text as a field.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the defaulted optional overrides, placementTag is nullable but has no default, so every
 * constructor call must pass it explicitly.
 */
@Serializable
@SerialName("adClicked")
public data class AdClickedEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val requestId: String,
    override val adLoadId: String,
    override val cpmFloorAdUnitId: String,
    override val adFormat: String,
    override val adSource: String?,
    override val creativeId: String?,
    override val mediationCountryCode: String?,
    override val isHoldout: Boolean? = null,
    override val initOutcome: InitOutcome? = null,
    val placementTag: String?,
    override val environmentAttributes: EnvironmentAttributes? = null,
) : AdEvent() {
    // Not part of copy/equals; always written even when it holds the default.
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val eventType: String = "adClicked"
}
