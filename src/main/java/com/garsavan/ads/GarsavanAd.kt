package com.garsavan.ads

/** An ad as the SDK reports it to the app. */
interface GarsavanAd {
    val adUnitId: String
    val revenue: Double?
    val networkName: String?
    val placementTag: String?
    val adFormat: String
    val creativeId: String?
    val latency: Long?
    val networkPlacement: String?
    val revenuePrecision: String?
    val waterfallInfo: GarsavanAdWaterfallInfo?
    val overrideBidFloor: Double?
}
