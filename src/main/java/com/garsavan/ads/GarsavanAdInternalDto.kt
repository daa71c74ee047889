/*
 * Immutable record of one ad's identifiers and metrics, implementing GarsavanAdInternal;
 * toGarsavanAd copies its fields positionally into the public GarsavanAdDto.
 */
package com.garsavan.ads

/**
 * The last four properties default to null, so callers may omit them.
 */
data class GarsavanAdInternalDto(
    override val requestId: String,
    override val adLoadId: String,
    override val adUnitId: String,
    override val revenue: Double?,
    override val networkName: String?,
    override val placementTag: String?,
    override val adFormat: String,
    override val creativeId: String?,
    override val latency: Long?,
    override val networkPlacement: String? = null,
    override val revenuePrecision: String? = null,
    override val waterfallInfo: GarsavanAdWaterfallInfo? = null,
    override val overrideBidFloor: Double? = null
) : GarsavanAdInternal
