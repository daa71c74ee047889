package com.garsavan.ads.internal.model

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.internal.backend.model.AdFormatSettings
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.util.GarsavanLogger

/**
 * Parsed fetch strategy: the ad units belonging to each ad format, plus that format's execution
 * settings. [requestId] identifies the request the strategy was fetched with.
 *
 * Access the per-format execution config via the named fields (`interstitial`, `rewarded`, …) or
 * [configFor] with a [GarsavanAdFormatType].
 */
internal data class Strategy(
    val requestId: String,
    val interstitial: AdTypeConfig = AdTypeConfig(),
    val rewarded: AdTypeConfig = AdTypeConfig(),
    val banner: AdTypeConfig = AdTypeConfig(),
    val mrec: AdTypeConfig = AdTypeConfig(),
    val appOpen: AdTypeConfig = AdTypeConfig(),
) {
    /**
     * The [AdTypeConfig] for the given [adFormatType].
     */
    fun configFor(adFormatType: GarsavanAdFormatType): AdTypeConfig = when (adFormatType) {
        GarsavanAdFormatType.INTER -> interstitial
        GarsavanAdFormatType.REWARD -> rewarded
        GarsavanAdFormatType.BANNER -> banner
        GarsavanAdFormatType.MREC -> mrec
    }

    companion object {
        /**
         * Used when a format's cooldownSeconds is not provided.
         */
        const val DEFAULT_COOLDOWN_SECONDS = 20

        const val DEFAULT_LOW_CPM_SHOW_PERCENTAGE = 0f

        /**
         * Build an [AdTypeConfig] from one format's parsed ad units and its matching settings block.
         * Ad units with a blank id are dropped.
         */
        private fun buildAdTypeConfig(
            list: List<AdUnit>?,
            settings: AdFormatSettings?,
        ): AdTypeConfig {
            // A missing list is treated as empty, giving a config with no ad units.
            val all = list.orEmpty()
            val usable = all.filter { it.hasUsableAdUnitId }
            // Counted before and after filtering, so five units with two blank ids keep three and
            // log one warning for two; nothing is logged when none are dropped.
            val dropped = all.size - usable.size
            if (dropped > 0) {
                GarsavanLogger.warn(
                    "Strategy",
                    "Ignoring $dropped strategy ad unit(s) with blank adUnitId",
                )
            }
            // Each setting falls back on its own, so a settings block that carries only
            // swapRvInter still gets the default cooldown and low-CPM percentage.
            return AdTypeConfig(
                adUnits = usable,
                cooldownSeconds = settings?.cooldownSeconds ?: DEFAULT_COOLDOWN_SECONDS,
                lowCpmShowPercentage = settings?.lowCpmShowPercentage ?: DEFAULT_LOW_CPM_SHOW_PERCENTAGE,
                swapRvInter = settings?.swapRvInter ?: false,
            )
        }

        /**
         * Parse a [FetchStrategyResponse] into a [Strategy], pairing each format's ad units with its
         * settings block. Absent blocks fall back to the defaults.
         */
        fun fromResponse(requestId: String, response: FetchStrategyResponse): Strategy {
            // Either object may be absent; each format is then built from nulls and gets an empty
            // unit list with default settings, without affecting the others.
            val adUnits = response.adUnits
            val settings = response.settings
            return Strategy(
                requestId = requestId,
                interstitial = buildAdTypeConfig(
                    adUnits?.interstitial,
                    settings?.interstitial,
                ),
                rewarded = buildAdTypeConfig(adUnits?.rewarded, settings?.rewarded),
                banner = buildAdTypeConfig(adUnits?.banner, settings?.banner),
                mrec = buildAdTypeConfig(adUnits?.mrec, settings?.mrec),
                appOpen = buildAdTypeConfig(adUnits?.appOpen, settings?.appOpen),
            )
        }
    }
}
